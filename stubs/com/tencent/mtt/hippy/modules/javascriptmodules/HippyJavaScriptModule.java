// Stand-in for the Hippy script engine, not served: HippyJavaScriptModule, only what the project calls.
package com.tencent.mtt.hippy.modules.javascriptmodules;

public class HippyJavaScriptModule {
}
