// Stand-in for the Hippy script engine, not served: HippyViewController, only what the project calls.
package com.tencent.mtt.hippy.uimanager;

public class HippyViewController {
}
