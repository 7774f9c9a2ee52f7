// Stand-in for the GDT ad SDK, not served: AdModelManager, only what the project calls: the ad
// model the current page shows; no ad is loaded here, so there is none.
package com.qq.e.comm.plugin.base.ad.model;

import org.json.JSONObject;

public class AdModelManager {

    private static final AdModelManager INSTANCE = new AdModelManager();

    private JSONObject model;

    public static AdModelManager getInstance() { return INSTANCE; }

    public JSONObject getModel() { return model; }
}
