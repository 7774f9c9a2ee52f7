// Stand-in for the Hippy script engine, not served: HippyScrollViewEventHelper, only what the project calls.
package com.tencent.mtt.hippy.views.scroll;

import com.tencent.ams.dsdk.view.scroll.DKVerticalScrollView;

public class HippyScrollViewEventHelper {

    public static void emitScrollBeginDragEvent(DKVerticalScrollView view) {}

    public static void emitScrollEndDragEvent(DKVerticalScrollView view) {}

    public static void emitScrollEvent(DKVerticalScrollView view) {}

    public static void emitScrollMomentumBeginEvent(DKVerticalScrollView view) {}

    public static void emitScrollMomentumEndEvent(DKVerticalScrollView view) {}
}
