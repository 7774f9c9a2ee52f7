/*
 * Routes bridge calls from JavaScript running in a JSEngine to the engine's NativeApiProvider and
 * hands the native result back to a JavaScript callback. Each call turns its JS argument object
 * into a MethodParams map and passes that map, with a lambda, to the provider. The lambda calls
 * the JS function with the arguments [result, errCode]. A config flag, read when the result
 * arrives, decides whether that call runs on the current thread or goes through the engine's
 * callJsFunction. MethodParams offers typed reads of the converted map that fall back to defaults.
 */
package com.tencent.ams.mosaic.jsengine.common;

import android.text.TextUtils;

import com.tencent.ams.hippo.quickjs.android.JSFunction;
import com.tencent.ams.hippo.quickjs.android.JSObject;
import com.tencent.ams.mosaic.MosaicConfig;
import com.tencent.ams.mosaic.jsengine.JSEngine;
import com.tencent.ams.mosaic.jsengine.NativeApiProvider;
import com.tencent.ams.mosaic.jsengine.QuickJSUtils;

import java.util.Map;

public class NativeBridge implements INativeBridge {
    private static final String TAG = "NativeBridge";

    final JSEngine mJsEngine;

    public NativeBridge(JSEngine jsEngine) {
        mJsEngine = jsEngine;
    }

    @Override
    public void invoke(String bridgeName, String params, JSObject jsBridgeFunctionObject,
            JSFunction jsFunction) {
        // When the engine has no provider, the call is dropped and the JS callback never runs, so
        // the script gets neither a result nor an error code.
        NativeApiProvider nativeApiProvider = mJsEngine.getNativeApiProvider();
        if (nativeApiProvider != null) {
            nativeApiProvider.invoke(bridgeName, params, new MethodParams(jsBridgeFunctionObject),
                    (result, errCode) -> {
                        if (jsFunction != null) {
                            // The flag is read each time a result arrives, not when invoke is
                            // called, so a config change also affects calls still pending.
                            if (MosaicConfig.getInstance().isNativeBridgeCallbackOnCurrentThread()) {
                                mJsEngine.callJsFunctionInCurrentThread(jsFunction, new Object[] {result, errCode},
                                        null);
                            } else {
                                mJsEngine.callJsFunction(jsFunction, new Object[] {result, errCode}, null);
                            }
                        }
                    });
        }
    }

    @Override
    public void invokeBridge(String containerId, String methodName,
            JSObject jsParamsObject, JSFunction jsCallbackFunction) {
        NativeApiProvider nativeApiProvider = mJsEngine.getNativeApiProvider();
        if (nativeApiProvider != null) {
            // Same flow as invoke, but routed to invokeApi with a container id and a method name
            // instead of a bridge name and a params string.
            nativeApiProvider.invokeApi(containerId, methodName, new MethodParams(jsParamsObject),
                    (result, errCode) -> {
                        if (jsCallbackFunction != null) {
                            if (MosaicConfig.getInstance().isNativeBridgeCallbackOnCurrentThread()) {
                                mJsEngine.callJsFunctionInCurrentThread(jsCallbackFunction, new Object[] {result, errCode},
                                        null);
                            } else {
                                mJsEngine.callJsFunction(jsCallbackFunction, new Object[] {result, errCode}, null);
                            }
                        }
                    });
        }
    }

    /**
     * This is an inner, non-static class because the conversion needs the outer engine's JS
     * context. The map is built once, at construction, from the JS object.
     */
    public class MethodParams {
        Map<String, Object> paramsMap;

        MethodParams(JSObject jsObject) {
            paramsMap = QuickJSUtils.covertJSObjectToMap(mJsEngine.getJSContext(), jsObject);
        }

        /**
         * Any Number is truncated by intValue, so 3.9 returns 3. A null map, an empty key, a
         * missing entry or a non-numeric value all return defaultValue.
         */
        public int getIntParam(String key, int defaultValue) {
            if (paramsMap != null && !TextUtils.isEmpty(key)) {
                Object value = paramsMap.get(key);
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
            }
            return defaultValue;
        }

        public float getFloatParam(String key, float defaultValue) {
            if (paramsMap != null && !TextUtils.isEmpty(key)) {
                Object value = paramsMap.get(key);
                if (value instanceof Number) {
                    return ((Number) value).floatValue();
                }
            }
            return defaultValue;
        }

        public boolean getBooleanParam(String key, boolean defaultValue) {
            if (paramsMap != null && !TextUtils.isEmpty(key)) {
                Object value = paramsMap.get(key);
                // Only real Boolean values count here. A number such as 1 or a string such as
                // "true" returns defaultValue.
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
            }
            return defaultValue;
        }

        public String getStringParam(String key) {
            // Unlike the other getters this one takes no default: anything that is not a String,
            // including a missing key, yields null.
            String result = null;
            if (paramsMap != null && !TextUtils.isEmpty(key)) {
                Object value = paramsMap.get(key);
                if (value instanceof String) {
                    result = (String) value;
                }
            }
            return result;
        }

        public Map<String, Object> getParamsMap() {
            return paramsMap;
        }

        @Override
        public String toString() {
            // With no converted map this prints an empty string instead of "null".
            return paramsMap != null ? paramsMap.toString() : "";
        }
    }
}
