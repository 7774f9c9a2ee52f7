// Stand-in for the Hippy script engine, not served: HippyEngineContext, only what the project calls.
package com.tencent.mtt.hippy;

public class HippyEngineContext {
}
