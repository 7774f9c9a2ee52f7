// Stand-in for the maker's ad SDK (AMS) mosaic native-API provider, not served: answers every call with "no such API".
package com.tencent.ams.mosaic.jsengine;

import com.tencent.ams.mosaic.jsengine.common.NativeBridge;

public class NativeApiProvider {

    public static final int ERR_NO_API = -1;

    public interface Callback {
        void onResult(Object result, int errCode);
    }

    public void invoke(String bridgeName, String params, NativeBridge.MethodParams methodParams, Callback callback) {
        callback.onResult(null, ERR_NO_API);
    }

    public void invokeApi(String containerId, String methodName, NativeBridge.MethodParams methodParams, Callback callback) {
        callback.onResult(null, ERR_NO_API);
    }
}
