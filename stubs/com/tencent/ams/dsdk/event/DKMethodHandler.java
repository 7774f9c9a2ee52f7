// Stand-in for the maker's ad SDK (AMS), not served: DKMethodHandler, only what the project calls.
package com.tencent.ams.dsdk.event;

import com.tencent.ams.dsdk.core.DKEngine;
import org.json.JSONObject;

public class DKMethodHandler {

    public String getModuleId() { return null; }

    public boolean invoke(DKEngine engine, String id, JSONObject args, Callback callback) { return false; }


    public interface Callback {
        void onResult(Object result);

        void onFailure(int code, String msg);
    }
}
