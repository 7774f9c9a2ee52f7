/*
 * Caches Mosaic engines per bundle id on top of SplashAdDynamicEngineManager and builds splash
 * dynamic views. preWarmEngine and getEngine both look for a live engine first. If none is found,
 * they fall back to a pre-warm from the manager and store any engine it yields under the bundle
 * id. The map is guarded by this instance's monitor, and manager callbacks lock
 * DynamicServiceImpl.this before writing to it. An engine counts as live only when it and its JS
 * engine both exist and the JS engine is not closed.
 */
package com.tencent.ams.fusion.service.dynamic.impl;

import android.content.Context;

import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.dsdk.core.mosaic.OnCreateMosaicEngineListener;
import com.tencent.ams.fusion.dynamic.DynamicViewBridgeListener;
import com.tencent.ams.fusion.dynamic.SplashAdDynamicEngineManager;
import com.tencent.ams.fusion.dynamic.SplashAdDynamicView;
import com.tencent.ams.fusion.service.ServiceManager;
import com.tencent.ams.fusion.service.dynamic.DynamicService;
import com.tencent.ams.fusion.utils.LogUtil;
import com.tencent.ams.mosaic.jsengine.JSEngine;

import java.util.HashMap;
import java.util.Map;

public class DynamicServiceImpl implements DynamicService {

    private static final String TAG = "DynamicServiceImpl";


    /**
     * Maps bundle id to engine. It is read and written only while holding this instance's monitor,
     * including from the asynchronous callbacks below.
     */
    final Map<String, DKMosaicEngine> mEngineMap = new HashMap<>();

    @Override
    public void preWarmEngine(String bundleId, OnCreateMosaicEngineListener listener) {
        synchronized (this) {
            // This checks the manager with a timeout of 0 rather than mEngineMap. A live engine
            // the manager already holds is registered for this bundle, and the listener is told at
            // once, without starting a new pre-warm.
            DKMosaicEngine engine = SplashAdDynamicEngineManager.getInstance().tryGetMosaicEngine(0);
            if (!isEngineDestroyed(engine)) {
                LogUtil.i(TAG, "preWarmEngine success: from cache");
                mEngineMap.put(bundleId, engine);
                if (listener != null) {
                    listener.onEngineInitialized();
                }
                return;
            }
            // A non-null but destroyed engine means the mapping for this bundle is dropped before
            // a new pre-warm starts; a null engine leaves the map as it is.
            if (engine != null) {
                mEngineMap.remove(bundleId);
            }
        }
        // This call runs outside the synchronized block. The wrapper logs each stage and forwards
        // it to the caller's listener only when that listener is non-null.
        SplashAdDynamicEngineManager.getInstance().preWarmMosaicEngine(bundleId,
                ServiceManager.getInstance().getAppContext(), new OnCreateMosaicEngineListener() {
                    @Override
                    public void onSoLoadStart() {
                        LogUtil.i(TAG, "preWarmEngine onSoLoadStart");
                        if (listener != null) {
                            listener.onSoLoadStart();
                        }
                    }
        
                    @Override
                    public void onSoLoadSuccess(int type) {
                        LogUtil.i(TAG, "preWarmEngine onSoLoadSuccess（" + type + ")");
                        if (listener != null) {
                            listener.onSoLoadSuccess(type);
                        }
                    }
        
                    @Override
                    public void onSoLoadFailed(int error) {
                        LogUtil.w(TAG, "preWarmEngine onSoLoadFailed（" + error + ")");
                        if (listener != null) {
                            listener.onSoLoadFailed(error);
                        }
                    }
        
                    @Override
                    public void onWillCreateEngine() {
                        LogUtil.i(TAG, "preWarmEngine onWillCreateEngine");
                        if (listener != null) {
                            listener.onWillCreateEngine();
                        }
                    }
        
                    @Override
                    public void onEngineInitializeError(int error) {
                        LogUtil.w(TAG, "preWarmEngine onEngineInitializeError（" + error + ")");
                        if (listener != null) {
                            listener.onEngineInitializeError(error);
                        }
                    }
        
                    @Override
                    public void onEngineInitialized() {
                        LogUtil.i(TAG, "preWarmEngine onEngineInitialized");
                        // The finished engine is fetched back from the manager with timeout 0. If
                        // that yields null, nothing is cached, but the caller is still told that
                        // initialization finished.
                        DKMosaicEngine engine = SplashAdDynamicEngineManager.getInstance().tryGetMosaicEngine(0);
                        if (engine == null) {
                            LogUtil.e(TAG, "preWarmEngine onEngineInitialized, but engine is null, please check!!!");
                        } else {
                            synchronized (DynamicServiceImpl.this) {
                                mEngineMap.put(bundleId, engine);
                            }
                        }
                        if (listener != null) {
                            listener.onEngineInitialized();
                        }
                    }
        });
    }

    /**
     * A null engine, a null JS engine or a closed JS engine all count as destroyed.
     */
    private boolean isEngineDestroyed(DKMosaicEngine engine) {
        if (engine == null) {
            return true;
        }
        JSEngine jsEngine = engine.getJsEngine();
        if (jsEngine == null) {
            return true;
        }
        return jsEngine.isClosed();
    }

    @Override
    public DKMosaicEngine getEngine(String bundleId, long timeout) {
        synchronized (this) {
            DKMosaicEngine engine = mEngineMap.get(bundleId);
            // A cached engine is returned only while its JS engine is still open; a closed one is
            // removed so it is never handed out again.
            if (engine != null && !isEngineDestroyed(engine)) {
                LogUtil.i(TAG, "getEngine success: from cache");
                return engine;
            }
            if (engine != null) {
                mEngineMap.remove(bundleId);
            }
        }
        // This is called outside the lock, so any wait up to timeout does not block other threads
        // using this service.
        DKMosaicEngine engine = SplashAdDynamicEngineManager.getInstance().tryGetMosaicEngine(timeout);
        // On this path the method returns null. The fresh pre-warm only fills mEngineMap later
        // through onInitSuccess, so a later getEngine for the same bundle can be served from the
        // cache.
        if (engine == null) {
            LogUtil.e(TAG,
                    "getEngine failed: 获取预热引擎失败，重新预热一个备用");
            SplashAdDynamicEngineManager.getInstance().preWarmMosaicEngine(bundleId,
                    ServiceManager.getInstance().getAppContext(),
                    new SplashAdDynamicEngineManager.InitCallback() {
                        @Override
                        public void onInitSuccess(DKMosaicEngine engine) {
                            LogUtil.i(TAG, "getEngine: preWarmEngine success");
                            synchronized (DynamicServiceImpl.this) {
                                mEngineMap.put(bundleId, engine);
                            }
                        }

                        @Override
                        public void onInitFailed(int error) {
                            LogUtil.e(TAG, "getEngine: preWarmEngine failed, error=" + error);
                        }
                    });
        } else {
            LogUtil.i(TAG, "getEngine success: from preWarm");
            // Caching the pre-warmed engine lets repeat calls for this bundle skip the manager
            // while the engine stays open.
            synchronized (this) {
                mEngineMap.put(bundleId, engine);
            }
        }
        return engine;
    }

    @Override
    public void createDynamicView(Context context, SplashAdDynamicView.Params params, DynamicViewBridgeListener listener){
        // The constructed view is neither stored nor returned here.
        new SplashAdDynamicView(context,params,listener);
    }
}
