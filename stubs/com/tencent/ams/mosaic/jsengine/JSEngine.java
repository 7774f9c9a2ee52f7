// Stand-in for the maker's ad SDK (AMS), not served: JSEngine, only what the project calls.
package com.tencent.ams.mosaic.jsengine;

import com.tencent.ams.mosaic.MosaicEventCenter;

import com.tencent.ams.fusion.service.splash.select.task.impl.worker.JsFunctionCallListener;

import com.tencent.ams.hippo.quickjs.android.JSFunction;
import com.tencent.ams.hippo.quickjs.android.JSValue;

public class JSEngine {

    public boolean isInitialized() { return false; }
    public static class JsFunctionCallListener {
    
    public void onSuccess(JSFunction jsFunction, JSValue jsValue) {}

    public void onFail(JSFunction jsFunction) {}
}

    public boolean isClosed() { return false; }

    public MosaicEventCenter getEventCenter() { return null; }

    public NativeApiProvider getNativeApiProvider() { return null; }

    public Object callJsFunctionInCurrentThread(JSFunction p0, Object[] p1, Object p2) { return null; }

    public void callJsFunction(JSFunction p0, Object[] p1, Object p2) {}

    public Object getJSContext() { return null; }

    public Object callGlobalJsFunction(String p0, Object[] p1, JsFunctionCallListener p2) { return null; }
}
