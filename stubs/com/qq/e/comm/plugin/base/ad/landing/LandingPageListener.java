// Stand-in for the GDT ad SDK, not served: LandingPageListener, only what the project calls.
package com.qq.e.comm.plugin.base.ad.landing;

import org.json.JSONObject;

public class LandingPageListener {

    public void onResult(JSONObject result) {}
}
