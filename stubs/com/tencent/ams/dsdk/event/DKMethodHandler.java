// Stand-in for the maker's ad SDK (AMS), not served: DKMethodHandler, only what the project calls:
// a native module that the script engine's calls are handed to.
package com.tencent.ams.dsdk.event;

import com.tencent.ams.dsdk.core.DKEngine;

import org.json.JSONObject;

public interface DKMethodHandler {

    interface Callback {
        void onResult(Object result);

        void onFailure(int code, String msg);
    }

    String getModuleId();

    boolean invoke(DKEngine engine, String methodName, JSONObject args, Callback callback) throws Exception;
}
