/*
 * Keeps one process-wide holder for a pre-warmed Mosaic engine and hands it to callers. init calls
 * preWarmMosaicEngine, which returns true only when the cache already holds an engine whose JS
 * engine is open. In that case getMosaicEngine takes the engine from the cache and reports it at
 * once. Otherwise a new DKMosaicEngine is created asynchronously, and each loading stage is logged
 * and reported with its elapsed time. On success the engine is put into mEngineCache before the
 * caller's callback fires, and tryGetMosaicEngine lets later callers pull the cached engine with a
 * bounded wait.
 */
package com.tencent.ams.fusion.dynamic;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.dsdk.core.mosaic.OnCreateMosaicEngineListener;
import com.tencent.ams.fusion.utils.BlockingItem;
import com.tencent.ams.fusion.utils.LogUtil;
import com.tencent.ams.mosaic.MosaicConfig;
import com.tencent.ams.mosaic.utils.DebugUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashAdDynamicEngineManager {
    private static final String TAG = "FusionDynamicManager";

    /**
     * Links the asynchronous pre-warm to later consumers: the creation listener puts the engine
     * here, and the getters peek at it or take it.
     */
    final BlockingItem<DKMosaicEngine> mEngineCache = new BlockingItem<>();

    /**
     * Error codes passed to InitCallback.onInitFailed. 102 is used when context or callback is
     * missing, and 101 when taking from the cache yields no engine.
     */
    int ENGINE_GET_FAILED_ERROR_NOT_PRE_WARM_CREATE_TIMEOUT = 100;
    int ENGINE_GET_FAILED_ERROR_NOT_READY = 101;
    int ENGINE_GET_FAILED_ERROR = 102;
    int CONFIG_CLOSED_ERROR = 103;

    /**
     * Wall-clock time at which the most recent pre-warm started, overwritten by every call of the
     * listener-based preWarmMosaicEngine. Stage durations use elapsedRealtime instead.
     */
    private long mStartShowTimeMillis;

    public interface InitCallback {
        void onInitSuccess(DKMosaicEngine engine);
        void onInitFailed(int errCode);
    }

    private SplashAdDynamicEngineManager() {

    }

    private static final SplashAdDynamicEngineManager sInstance = new SplashAdDynamicEngineManager();

    public static SplashAdDynamicEngineManager getInstance() {
        return sInstance;
    }

    /**
     * The boolean from the pre-warm picks the path. True means a warmed engine is already cached,
     * so it is fetched right away. False means the creation listener will call the callback later,
     * or the callback has already received a failure.
     */
    public void init(Context context, InitCallback initCallback) {
        if (preWarmMosaicEngine(context, initCallback)) {
            getMosaicEngine(initCallback);
        }
    }

    /**
     * Default module name, used when no app name is configured.
     */
    public static final String MODULE_ID = "GDTTangramSplash-mosaic";

    public boolean preWarmMosaicEngine(Context context, final InitCallback callback) {
        // A null or empty configured app name falls back to MODULE_ID.
        return preWarmMosaicEngine(TextUtils.isEmpty(SplashAdDynamicConfig.getAppName()) ? MODULE_ID
                : SplashAdDynamicConfig.getAppName(), context, callback);
    }

    public boolean preWarmMosaicEngine(String appName, Context context, final InitCallback callback) {
        // No engine can be created without a context, and no one can be notified without a
        // callback, so both cases stop here. The failure is reported only when a callback exists.
        if (context == null || callback == null) {
            if (callback != null) {
                callback.onInitFailed(ENGINE_GET_FAILED_ERROR);
            }
            return false;
        }
       //已经存在预热好了的DKMosaicEngine
        DKMosaicEngine engine = mEngineCache.peek();

        // An engine is reused only if its JS engine exists and is not closed. A closed one is
        // replaced by creating a new engine.
        if (engine != null && engine.getJsEngine() != null && !engine.getJsEngine().isClosed()) {
            LogUtil.w(TAG, "preWarmMosaicEngine cancel: exist a warmed engine");
            return true;
        }
        return preWarmMosaicEngine(appName, context, new OnCreateMosaicEngineListener() {
            @Override
            public void onSoLoadStart() {

            }

            @Override
            public void onSoLoadSuccess(int soLoadState) {

            }

            @Override
            public void onSoLoadFailed(int codeSoLoadFailErr) {

            }

            @Override
            public void onWillCreateEngine() {

            }

            @Override
            public void onEngineInitializeError(int errorCode) {
                callback.onInitFailed(errorCode);
            }

            @Override
            public void onEngineInitialized() {
                // The inner listener puts the new engine into the cache before calling this, so
                // peek returns that engine here.
                callback.onInitSuccess(mEngineCache.peek());
            }
        });
    }

    public boolean preWarmMosaicEngine(String appName, Context context, final OnCreateMosaicEngineListener listener) {
        LogUtil.i(TAG, "preWarmMosaicEngine start");
        mStartShowTimeMillis = System.currentTimeMillis();
        DebugUtils.getInstance().setDebugIpAddress(SplashAdDynamicConfig.getIpAddress());
        final DKMosaicEngine engine = new DKMosaicEngine();
        Map<String, String> extraInfo = new HashMap<>();

        MosaicConfig.getInstance().setDebugJs(SplashAdDynamicConfig.isIsDebugJs());
        MosaicConfig.getInstance().setDebugTemplate(SplashAdDynamicConfig.isIsDebugTemplate());

        extraInfo.put("PKAN", appName);
        extraInfo.put("PKAT", "3");
        // When debug mode is off the stored value is null, which HashMap accepts.
        extraInfo.put("PKIDM", (SplashAdDynamicConfig.isIsDebugMode() ? "1" : null));
        engine.createEngine(context, extraInfo, new OnCreateMosaicEngineListener() {

            long soLoadStartTime;
            long startTime;

            @Override
            public void onSoLoadStart() {
                LogUtil.i(TAG, "preWarmMosaicEngine - onSoLoadStart");
                // Start times are kept on the listener so the finish callbacks can report
                // durations, each computed as elapsedRealtime minus the matching start.
                soLoadStartTime = SystemClock.elapsedRealtime();
                SplashAdDynamicReporter.reportSoLoadStart();
                listener.onSoLoadStart();
            }

            @Override
            public void onSoLoadSuccess(int soLoadState) {
                LogUtil.i(TAG, "preWarmMosaicEngine - onSoLoadSuccess state:" + soLoadState);
                SplashAdDynamicReporter.reportSoLoadFinish(
                        true, soLoadState, SystemClock.elapsedRealtime() - soLoadStartTime);
                listener.onSoLoadSuccess(soLoadState);
            }

            @Override
            public void onSoLoadFailed(int codeSoLoadFailErr) {
                LogUtil.w(TAG, "preWarmMosaicEngine - onSoLoadFailed failReason:" + codeSoLoadFailErr);
                SplashAdDynamicReporter.reportSoLoadFinish(
                        false, codeSoLoadFailErr, SystemClock.elapsedRealtime() - soLoadStartTime);
                listener.onSoLoadFailed(codeSoLoadFailErr);
            }

            @Override
            public void onWillCreateEngine() {
                LogUtil.i(TAG, "preWarmMosaicEngine - onWillCreateEngine");
                startTime = SystemClock.elapsedRealtime();
                SplashAdDynamicReporter.reportEngineInitStart();
                listener.onWillCreateEngine();
            }

            @Override
            public void onEngineInitializeError(int errorCode) {
                LogUtil.w(TAG, "preWarmMosaicEngine - onEngineInitializeError: " + errorCode);
                SplashAdDynamicReporter.reportEngineInitFailed(
                        errorCode, SystemClock.elapsedRealtime() - startTime);
                listener.onEngineInitializeError(errorCode);
            }

            @Override
            public void onEngineInitialized() {
                LogUtil.i(TAG, "preWarmMosaicEngine - onEngineInitialized cost: "
                        + (SystemClock.elapsedRealtime() - startTime) + "ms");
                // The engine is cached before the caller's listener runs, so any code it triggers
                // can already find the engine in mEngineCache.
                mEngineCache.put(engine);
                SplashAdDynamicReporter.reportEngineInitSuccess(
                        SystemClock.elapsedRealtime() - startTime);
                listener.onEngineInitialized();
            }
        });
        // Always false because creation is asynchronous: init then skips the synchronous fetch and
        // relies on the listener to notify the caller.
        return false;
    }

    public DKMosaicEngine tryGetMosaicEngine(long timeout) {
        LogUtil.i(TAG, "tryGetMosaicEngine, timeout=" + timeout);
        DKMosaicEngine engineTemp = null;
        try {
            // A zero or negative timeout, for example -5, becomes tryTake(0). An interrupt is
            // swallowed and null is returned.
            engineTemp = timeout <= 0 ? mEngineCache.tryTake(0) : mEngineCache.tryTake(timeout);
        } catch (InterruptedException ignored) {
        }
        return engineTemp;
    }

    private void getMosaicEngine(InitCallback initCallback) {
        LogUtil.i(TAG, "getMosaicEngine");
        if (initCallback == null) {
            LogUtil.e(TAG, "getMosaicEngine error initCallback == null");
            return;
        }
        DKMosaicEngine engine = null;
        try {
            // take can throw InterruptedException. It is swallowed, leaving engine null, which is
            // then reported as ENGINE_GET_FAILED_ERROR_NOT_READY.
            engine = mEngineCache.take();
        } catch (InterruptedException ignored) {
        }
        if (engine != null) {
            initCallback.onInitSuccess(engine);
        } else {
            initCallback.onInitFailed(ENGINE_GET_FAILED_ERROR_NOT_READY);
        }
    }

    public long getStartShowTimeMillis() {
        return mStartShowTimeMillis;
    }
}
