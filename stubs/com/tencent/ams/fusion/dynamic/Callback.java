// Stand-in for the maker's ad SDK (AMS), not served: Callback, only what the project calls.
package com.tencent.ams.fusion.dynamic;

import java.util.Map;

public class Callback {

    public void onFailure(int errorCode, String errorMessage) {}

    public void onResult(Map<String,Object> result) {}

    public void onResult(Object result) {}
}
