// Stand-in for the Hippy script engine, not served: HippyScrollView, only what the project calls.
package com.tencent.mtt.hippy.views.scroll;

public interface HippyScrollView {
}
