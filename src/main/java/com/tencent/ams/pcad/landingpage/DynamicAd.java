/*
 * Hosts a Hippy-based dynamic ad view and relays its lifecycle to a DynamicAdListener.
 * createDynamicAdView stores the activity, data and listener, starts a Performance timeline and
 * gets an engine, either a pre-warmed one or a new DKHippyEngine. A UI-thread timeout is posted
 * when engine creation starts. It is cancelled when a view arrives or a downgrade happens; if it
 * fires first, mEngineInitTimeout makes later engine and view callbacks drop their results.
 * Failures reach the listener as downgrade codes 502 (timeout), 503 (engine init error) or 504
 * (view problems). EventHandler records milestones into Performance, which getPerformance exports.
 */
package com.tencent.ams.pcad.landingpage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.core.hippy.DKHippyEngine;
import com.tencent.ams.dsdk.event.DKEventCenter;
import com.tencent.ams.dsdk.event.DKEventHandler;
import com.tencent.ams.dsdk.utils.DLog;
import com.tencent.ams.dsdk.utils.DynamicUtils;
import com.tencent.ams.pcad.landingpage.performance.Performance;
import com.tencent.ams.pcad.landingpage.utils.Log;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态广告的容器类，此类中将管理动态广告的整个生命周期，调用者需要关注主要的是如下几个：
 * 1.{@link #createDynamicAdView(Activity, DynamicAdData, DynamicAdListener)}：创建动态广告View
 * 2.{@link #changeTitle(String)}：根据动态广告的生命周期变化修改页面导航栏上的标题
 * 3.{@link #pauseAd()}：动态广告的pause处理
 * 4.{@link #resumeAd()}：动态广告的resume处理
 * 5.{@link #clear()}：动态广告的资源回收，建议在Activity的onDestroy()中调用
 */
@SuppressWarnings("unused")
public class DynamicAd implements DynamicAdInterface {
    private static final String TAG = "DynamicAd";
    /**
     * View是否超时
     */
    volatile boolean mEngineInitTimeout;
    private Activity mContext;
    /**
     * Assigned only in onViewCreate when a non-null view comes back with code 9000, so it stays
     * null after any failure or timeout.
     */
    View mAdView;
    /**
     * 落地页数据模型
     */
    private DynamicAdData mAdData;
    DynamicAdListener mAdListener;
    /**
     * 引擎对象
     */
    private volatile DKEngine dkEngine;
    /**
     * Created by initPerformance, which runs only when createDynamicAdView receives non-null data.
     */
    protected Performance mPerformance;

    @Override
    public int getEngineId() {
        // -1 stands for "no engine yet", for example after createDynamicAdView was given null
        // data.
        return null == dkEngine ? -1 : dkEngine.getEngineId();
    }

    @Override
    public int getInstanceId() {
        if (null == mAdView) {
            return -1;
        }
        // Any view that is not a HippyRootView gives -1, the same value as no view; otherwise the
        // view's own id serves as the instance id.
        if (!(mAdView instanceof HippyRootView)) {
            return -1;
        }
        return mAdView.getId();
    }

    @Override
    public void createDynamicAdView(@NonNull Activity activity,
            @Nullable DynamicAdData adData, DynamicAdListener listener) {
        mContext = activity;
        mAdData = adData;
        mAdListener = listener;
        // With null data nothing more happens: no Performance, no engine, no timeout and no
        // listener callback.
        if (null != mAdData) {
            initPerformance(mAdData.navigationStart);
            dkEngine = createDKEngine(mAdData.moduleId);
        }
    }

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        if (mContext != null) {
            return mContext;
        }
        return null;
    }

    @Override
    @Nullable
    public DynamicAdData getDynamicAdData() {
        return mAdData;
    }

    @Override
    public void setDynamicAdData(DynamicAdData adData) {
        // A null argument is ignored, so the previous data is kept.
        if (null == adData) {
            return;
        }
        this.mAdData = adData;
    }

    /**
     * 拿到View
     *
     * @return View
     */
    @Nullable
    @Override
    public View getDynamicAdView() {
        return mAdView;
    }

    @Override
    @Nullable
    public HippyMap getPerformance() {
        if (null == mPerformance) {
            return null;
        }
        // The result has the shape {timeOrigin: long, timing: [entries from
        // Performance.toJSON()]}.
        HippyMap map = new HippyMap();
        HippyArray timing = new HippyArray();
        timing.pushJSONArray(mPerformance.toJSON());
        map.pushLong("timeOrigin", mPerformance.timeOrigin);
        map.pushArray("timing", timing);
        return map;
    }

    @Override
    public void sendEvent(String eventName, HippyMap data) {
        // Events are dropped without notice if there is no engine, the name is empty or the
        // payload is null.
        if (null == dkEngine
                || TextUtils.isEmpty(eventName)
                || null == data) {
            return;
        }
        dkEngine.sendEvent(eventName, data);
    }

    @Override
    public void pauseAd() {
        if (dkEngine != null) {
            // Pausing maps to the engine's onStop, not to a separate pause call.
            dkEngine.onStop();
        }
    }

    @Override
    public void resumeAd() {
        if (dkEngine != null) {
            dkEngine.onResume();
        }
    }

    @Override
    public void clear() {
        // 移除实例
        DynamicAdInstanceManager.removeInstance(this);
        // The pending timeout is cancelled so it cannot fire onDynamicAdTimeout or a downgrade
        // after the ad has been cleared.
        if (mInitTimeoutRunnable != null) {
            DynamicUtils.removeCallbacks(mInitTimeoutRunnable);
        }
        if (dkEngine != null) {
            dkEngine.onDestroy();
        }
    }

    private void initPerformance(long navigationStart) {
        // A value of 0 means the caller gave no start time, so the current time is used.
        // navigationStart is marked at that explicit time and navigationEnd at the time of this
        // call.
        if (navigationStart == 0) {
            navigationStart = Performance.now();
        }
        mPerformance = new Performance(navigationStart);
        mPerformance.mark("navigationStart", navigationStart);
        mPerformance.mark("navigationEnd");
    }

    /**
     * 超时
     */
    final Runnable mInitTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is set before downgrading so that a later onEngineInitialized or
            // onViewCreate callback sees it and stops.
            DynamicAd.this.mEngineInitTimeout = true;
            if (DynamicAd.this.mAdListener != null) {
                DynamicAd.this.mAdListener.onDynamicAdTimeout();
            }
            downgrade(502);
        }
    };

    /**
     * A zero-length array used only as the monitor for engine creation.
     */
    private final byte[] createEngineLock = new byte[0];

    private DKEngine createDKEngine(String moduleId) {
        // The fast path returns an existing engine, so a repeated call neither posts a new timeout
        // nor builds a second engine.
        if (null != dkEngine) {
            return dkEngine;
        }
        // The timeout is posted before either path is chosen, so it covers both the pre-warmed
        // engine and a freshly created one.
        if (mInitTimeoutRunnable != null) {
            long timeout = DynamicAdConfig.getInstance().getTimeout();
            DynamicUtils.runOnUiThread(mInitTimeoutRunnable, timeout);
        }
        synchronized (createEngineLock) {
            // Checked again under the lock in case another thread set the engine after the
            // unlocked check.
            if (null != dkEngine) {
                return dkEngine;
            }
            DKEngine preWarmedEngine = DKEngine.getEnginePreWarmed(moduleId);
            // A pre-warmed engine skips creation and goes straight to view creation; no
            // EventHandler is attached to it here, so engine marks are not recorded for it.
            if (null != preWarmedEngine) {
                dkEngine = preWarmedEngine;
                initDynamicAdView();
                return preWarmedEngine;
            }
            // A one-element array lets the anonymous listener read and clear the new engine,
            // because a captured local must be effectively final.
            DKEngine[] engines = new DKEngine[1];
            engines[0] = new DKHippyEngine();
            // 添加EventHandler，监听引擎事件
            engines[0].addEventHandler(new EventHandler());
            Map<String, String> engineParams = new HashMap<>();
            engineParams.put("PKAN", moduleId);
            engineParams.put("PKAT", "0");
            boolean isDebugModel = DynamicAdConfig.getInstance().getDebugMode();

            // The returned engine is stored into dkEngine by createDynamicAdView, which is the
            // field that initDynamicAdView checks.
            engines[0].createEngine(mContext, engineParams,
                    new DKEngine.OnCreateEngineListener() {
                        @Override
                        public void onWillCreateEngine() {
                            // The debug flags are applied to the Hippy init parameters before the
                            // engine is built, using the config value read once before this call.
                            if (engines[0] instanceof DKHippyEngine) {
                                HippyEngine.EngineInitParams initParams =
                                        ((DKHippyEngine) engines[0]).getInitParams();
                                if (null != initParams) {
                                    initParams.debugMode = isDebugModel;
                                    initParams.enableLog = isDebugModel;
                                }
                            }
                        }

                        @Override
                        public void onEngineInitialized() {
                            // If the timeout already fired, the listener has received a downgrade,
                            // so no view is built.
                            if (!mEngineInitTimeout) {
                                // 引擎初始化结束，开始初始化View
                                initDynamicAdView();
                            }
                        }

                        @Override
                        public void onEngineInitializeError(int errorCode) {
                            // Only the local slot is cleared; the listener then gets downgrade
                            // code 503.
                            engines[0] = null;
                            downgrade(503);
                        }
                    });
            return engines[0];
        }
    }

    final void initDynamicAdView() {
        // Code 504 covers every view-side problem: missing engine or data here, a missing module
        // or bundle path, and a failed view creation.
        if (null == dkEngine || null == mAdData) {
            downgrade(504);
            return;
        }
        // 添加实例
        DynamicAdInstanceManager.addInstance(this);
        String moduleId = mAdData.moduleId;
        // The bundle path is looked up by module id. Because the instance is registered before
        // this check, a failure here leaves it registered until clear().
        String jsBundlePath = DKEngine.getBundlePath(moduleId);
        if (TextUtils.isEmpty(moduleId) || TextUtils.isEmpty(jsBundlePath)) {
            downgrade(504);
            return;
        }
        // 创建View参数
        Map<String, String> params = new HashMap<>();
        // The same module key and type value used for engine creation, plus the bundle file path.
        params.put("PKAN", moduleId);
        params.put("PKJFP", jsBundlePath);
        params.put("PKAT", "0");
        // 创建View
        dkEngine.createView(mContext, params, new DKEngine.OnViewCreateListener() {
            @Override
            public void onViewCreateStart() {
                DLog.i(TAG, "onViewCreateStart");
            }

            @Override
            public boolean onInterceptViewCreate(View view, int errorCode, Runnable runnable) {
                // Returning false lets the engine continue view creation without interception.
                return false;
            }

            @Override
            public void onViewCreate(View view, int errorCode) {
                // The timeout is cancelled first, whatever the outcome, so a late view cannot also
                // trigger code 502.
                if (mInitTimeoutRunnable != null) {
                    DynamicUtils.removeCallbacks(mInitTimeoutRunnable);
                }
                // A view that arrives after the timeout is discarded; the listener was already
                // told to downgrade.
                if (mEngineInitTimeout) {
                    return;
                }
                // 9000 表示创建成功
                if (view != null && (errorCode == 9000)) {
                    mAdView = view;
                    if (mAdListener != null) {
                        mAdListener.onDynamicAdCreated(view);
                    }
                } else {
                    downgrade(504);
                }
            }

            @Override
            public void onViewLoadComplete() {
                Log.d(TAG, "onViewLoadComplete");
                if (mAdListener != null) {
                    mAdListener.onDynamicAdLoadComplete();
                }
            }

            @Override
            public void onViewInitializeError(int errorCode) {
                // The engine's own error code is passed to onDynamicAdFailed; this path does not
                // downgrade and does not cancel the timeout.
                Log.d(TAG, "onViewInitializeError, errorCode: " + errorCode);
                if (mAdListener != null) {
                    mAdListener.onDynamicAdFailed(errorCode);
                }
            }

            @Override
            public void onViewInitialized() {
                Log.d(TAG, "onViewInitialized");
                // Page info is sent only once the view is initialized, so the JS side can receive
                // it.
                dispatchPageInfoUpdateEvent();
            }
        });
    }

    /**
     * 降级处理
     */
    public void downgrade(int errorCode) {
        // Shared by the timeout, engine and view failures. Removing the callback here is harmless
        // even when the timeout itself is the caller.
        if (mInitTimeoutRunnable != null) {
            DynamicUtils.removeCallbacks(mInitTimeoutRunnable);
        }
        if (mAdListener != null) {
            mAdListener.onDynamicAdDowngrade(errorCode);
        }
    }

    /**
     * 改变标题接口
     *
     * @param title 标题
     */
    public void changeTitle(String title) {
        // The title is only forwarded to the listener; the engine is not told.
        if (mAdListener != null) {
            mAdListener.onDynamicAdTitleChanged(title);
        }
    }

    /**
     * 发送onPageInfoUpdate事件
     */
    public void dispatchPageInfoUpdateEvent() {
        // Reads mAdData directly, so it must be called only after data has been set. The four ids
        // go out as strings under the same key names.
        HippyMap hippyMap = new HippyMap();
        hippyMap.pushString("adId", mAdData.adId);
        hippyMap.pushString("pageId", mAdData.pageId);
        hippyMap.pushString("productId", mAdData.productId);
        hippyMap.pushString("channelId", mAdData.channelId);
        sendEvent("onPageInfoUpdate", hippyMap);
    }

    /**
     * 发送onClickInfoUpdate事件
     */
    public void dispatchClickInfoUpdateEvent() {
        HippyMap hippyMap = new HippyMap();
        // The destination link is sent under the key "url".
        hippyMap.pushString("clickId", mAdData.clickId);
        hippyMap.pushString("url", mAdData.destLink);
        sendEvent("onClickInfoUpdate", hippyMap);
    }

    /**
     * 发送onAppStatusUpdate事件
     */
    public void dispatchAppStatusUpdateEvent(HippyMap data) {
        // The payload is forwarded as it is; a null map is dropped by sendEvent.
        sendEvent("onAppStatusUpdate", data);
    }

    /**
     * 获取performance实例
     *
     * @return performance实例
     */
    @Nullable
    public Performance getPerformanceInstance() {
        return mPerformance;
    }

    /**
     * Attached only to freshly created engines. Each callback records one named mark at the
     * current time, and some success and failure pairs share a name.
     */
    private class EventHandler implements DKEventHandler {
        @Override
        public void onEngineInitParams(String appId, DKEventCenter.EngineType type) {
            mPerformance.mark("engineInitStart");
        }

        @Override
        public void onEngineCreated(String appId, DKEventCenter.EngineType type) {
            mPerformance.mark("engineCreated");
        }

        @Override
        public void onEngineCreateFail(String appId, DKEventCenter.EngineType type,
                int errorCode) {
            mPerformance.mark("engineCreateFail");
        }

        @Override
        public void onEngineInit(String appId, DKEventCenter.EngineType type) {
            mPerformance.mark("engineCreateInit");
        }

        @Override
        public void onEngineInitSuccess(String appId, DKEventCenter.EngineType type) {
            mPerformance.mark("engineInitEnd");
        }

        @Override
        public void onEngineInitFail(String appId, DKEventCenter.EngineType type,
                int errorCode) {
            // Failure uses the same mark as success, so engineInitEnd records when init finished,
            // not whether it succeeded.
            mPerformance.mark("engineInitEnd");
        }

        @Override
        public void onCreateView(String jsBundleId, DKEventCenter.EngineType type,
                String appId, String rootViewName) {
            mPerformance.mark("viewCreateStart");
        }

        @Override
        public void onViewCreated(String jsBundleId, DKEventCenter.EngineType type,
                String appId) {
            mPerformance.mark("viewCreateEnd");
        }

        @Override
        public void onViewCreateFail(String jsBundleId, DKEventCenter.EngineType type,
                int errorCode,
                String key) {
            // A failed view creation also marks viewCreateEnd, which closes the span opened by
            // viewCreateStart either way.
            mPerformance.mark("viewCreateEnd");
        }

        @Override
        public void onJsBundleLoadComplete(String jsBundleId, DKEventCenter.EngineType type,
                String appId, int errorCode) {
            mPerformance.mark("bundleLoadComplete");
        }

        @Override
        public void onViewLoadComplete(String jsBundleId, DKEventCenter.EngineType type,
                String appId) {
            mPerformance.mark("viewLoadComplete");
        }
    }
}
