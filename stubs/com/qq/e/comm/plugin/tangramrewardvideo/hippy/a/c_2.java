// Stand-in for the GDT ad SDK (a shrunk name), not served: the holder of the reward-video ad whose
// page is open; no ad is loaded here, so it holds none.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.a;

import org.json.JSONObject;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private JSONObject adData;

    public static c_2 a() { return INSTANCE; }

    /** The ad's data. */
    public JSONObject b() { return adData; }
}
