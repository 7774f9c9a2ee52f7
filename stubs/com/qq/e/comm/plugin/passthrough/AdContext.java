// Stand-in for the GDT ad SDK, not served: AdContext, only what the project calls.
package com.qq.e.comm.plugin.passthrough;

import org.json.JSONObject;


public class AdContext {

    public JSONObject getData() { return null; }
}
