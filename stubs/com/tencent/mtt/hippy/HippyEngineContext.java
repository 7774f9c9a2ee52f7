// Stand-in for the Hippy script engine, not served: an engine context; this app never runs on a TV.
package com.tencent.mtt.hippy;

public class HippyEngineContext {

    private final int engineId;

    public HippyEngineContext(int engineId) {
        this.engineId = engineId;
    }

    public int getEngineId() {
        return engineId;
    }

    public boolean isRunningOnTVPlatform() {
        return false;
    }
}
