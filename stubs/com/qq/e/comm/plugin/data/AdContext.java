// Stand-in for the GDT ad SDK, not served: AdContext, only what the project calls: the data an ad
// passes through to its pages (the other AdContext names extend this one).
package com.qq.e.comm.plugin.data;

import org.json.JSONObject;

public class AdContext {

    private final JSONObject data;

    public AdContext() {
        this(null);
    }

    public AdContext(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() { return data; }
}
