// Stand-in for the maker's ad SDK (AMS), not served: Callback, only what the project calls.
package com.tencent.ams.fusion.dynamic;

import java.util.Map;

public class Callback {

    public void onFailure(int p0, String p1) {}

    public void onResult(Map<String,Object> p0) {}

    public void onResult(Object p0) {}
}
