// Stand-in for the Hippy script engine, not served: HippyScrollViewEventHelper, only what the project calls.
package com.tencent.mtt.hippy.views.scroll;

import com.tencent.ams.dsdk.view.scroll.DKVerticalScrollView;

public class HippyScrollViewEventHelper {

    public static void emitScrollBeginDragEvent(DKVerticalScrollView p0) {}

    public static void emitScrollEndDragEvent(DKVerticalScrollView p0) {}

    public static void emitScrollEvent(DKVerticalScrollView p0) {}

    public static void emitScrollMomentumBeginEvent(DKVerticalScrollView p0) {}

    public static void emitScrollMomentumEndEvent(DKVerticalScrollView p0) {}
}
