// Stand-in for the Hippy script engine, not served: an engine context; this app never runs on a TV.
package com.tencent.mtt.hippy;

public class HippyEngineContext {
    public boolean isRunningOnTVPlatform() {
        return false;
    }
}
