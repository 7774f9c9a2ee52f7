// Stand-in for the maker's ad SDK (AMS), not served: DKHippyEngine, only what the project calls.
package com.tencent.ams.dsdk.core.hippy;

import com.tencent.ams.pcad.landingpage.EngineInitParams;

import com.tencent.ams.dsdk.core.DKEngine;

public class DKHippyEngine extends DKEngine {

    public static EngineInitParams getInitParams() { return null; }
}
