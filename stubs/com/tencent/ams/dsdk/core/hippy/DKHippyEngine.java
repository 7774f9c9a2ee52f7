// Stand-in for the maker's ad SDK (AMS), not served: DKHippyEngine, only what the project calls: a
// DKEngine on Hippy, whose init params start from the global ones.
package com.tencent.ams.dsdk.core.hippy;

import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.mtt.hippy.HippyEngine;

public class DKHippyEngine extends DKEngine {

    private HippyEngine.EngineInitParams initParams;

    public HippyEngine.EngineInitParams getInitParams() {
        if (initParams == null) {
            HippyEngine.EngineInitParams global = getGlobalInitParams();
            initParams = new HippyEngine.EngineInitParams();
            if (global != null) {
                initParams.providers = global.providers;
                initParams.imageLoader = global.imageLoader;
            }
        }
        return initParams;
    }
}
