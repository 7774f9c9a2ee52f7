// Stand-in for the maker's ad SDK (AMS), not served: Callback, only what the project calls.
package com.tencent.ams.fusion.service.splash.select.task.impl.worker;

import org.json.JSONObject;

public class Callback {

    public Object onFailure(int p0, String p1) { return null; }

    public void onResult(JSONObject p0) {}

    public void onResult(Object p0) {}
}
