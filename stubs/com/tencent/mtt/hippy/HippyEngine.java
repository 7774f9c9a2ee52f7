// Stand-in for the Hippy script engine, not served: HippyEngine, only what the project calls.
package com.tencent.mtt.hippy;

public class HippyEngine {
    public static class EngineInitParams {
    }
}
