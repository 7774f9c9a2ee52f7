// Stand-in for the Hippy script engine, not served: HippyOnScrollHelper, only what the project calls.
package com.tencent.mtt.hippy.views.scroll;

public class HippyOnScrollHelper {

    public boolean onScrollChanged(int x, int y) { return false; }
}
