// Stand-in for the maker's ad SDK (AMS), not served: INativeBridge, only what the project calls.
package com.tencent.ams.mosaic.jsengine.common;

import com.tencent.ams.hippo.quickjs.android.JSFunction;
import com.tencent.ams.hippo.quickjs.android.JSObject;

public interface INativeBridge {

    void invoke(String bridgeName, String params, JSObject jsBridgeFunctionObject,             JSFunction jsFunction);

    void invokeBridge(String containerId, String methodName,             JSObject jsParamsObject, JSFunction jsCallbackFunction);
}
