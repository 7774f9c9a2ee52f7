// Stand-in for the GDT ad SDK, not served: AdContext, only what the project calls.
package com.qq.e.comm.plugin.passthrough;

import com.qq.e.comm.plugin.base.media.hippy.JSONObject;

public class AdContext {

    public JSONObject getData() { return null; }
}
