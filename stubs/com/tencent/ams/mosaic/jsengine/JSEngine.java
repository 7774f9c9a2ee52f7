// Stand-in for the maker's ad SDK (mosaic script engine on QuickJS), not served: JSEngine, only what
// the project calls. No script runtime is here: the engine is never initialised, runs no function
// (each call is answered as failed) and hands native calls to a provider that has no API.
package com.tencent.ams.mosaic.jsengine;

import com.tencent.ams.hippo.quickjs.android.JSFunction;
import com.tencent.ams.hippo.quickjs.android.JSValue;
import com.tencent.ams.mosaic.MosaicEventCenter;

public class JSEngine {

    public interface JsFunctionCallListener {
        void onSuccess(JSFunction jsFunction, JSValue jsValue);

        void onFail(JSFunction jsFunction);
    }

    private final MosaicEventCenter eventCenter = new MosaicEventCenter();
    private final NativeApiProvider nativeApiProvider = new NativeApiProvider();
    private boolean closed;

    public boolean isInitialized() { return false; }

    public boolean isClosed() { return closed; }

    public void close() { closed = true; }

    public MosaicEventCenter getEventCenter() { return eventCenter; }

    public NativeApiProvider getNativeApiProvider() { return nativeApiProvider; }

    /** No JS context exists. */
    public Object getJSContext() { return null; }

    public JSValue callJsFunctionInCurrentThread(JSFunction function, Object[] args, JsFunctionCallListener listener) {
        if (listener != null) {
            listener.onFail(function);
        }
        return null;
    }

    public void callJsFunction(JSFunction function, Object[] args, JsFunctionCallListener listener) {
        callJsFunctionInCurrentThread(function, args, listener);
    }

    public void callGlobalJsFunction(String name, Object[] args, JsFunctionCallListener listener) {
        callJsFunctionInCurrentThread(null, args, listener);
    }
}
