// Stand-in for the Hippy script engine, not served: HippyViewBase, only what the project calls.
package com.tencent.mtt.hippy.uimanager;

public interface HippyViewBase {
}
