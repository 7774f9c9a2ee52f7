// Stand-in for the maker's ad SDK (AMS), not served: EngineInitParams, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class EngineInitParams {

    public Object debugMode;

    public Object enableLog;
}
