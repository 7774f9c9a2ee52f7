// Stand-in for the Hippy script engine, not served: HippyEngine, only what the project calls.
package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;

import java.util.List;

public class HippyEngine {

    /** What a Hippy engine is created with. */
    public static class EngineInitParams {
        public List<HippyAPIProvider> providers;
        public HippyImageLoader imageLoader;
        public boolean debugMode;
        public boolean enableLog;
    }
}
