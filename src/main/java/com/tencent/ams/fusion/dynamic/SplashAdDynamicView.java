/*
 * Shows a splash ad whose content is rendered by a DK Mosaic engine inside this FrameLayout, and
 * connects that engine's script calls to a DynamicViewBridgeListener. showSplashAd checks the
 * inputs. showDynamicView then either reuses an engine from DynamicService, when both config flags
 * allow it, or asks SplashAdDynamicEngineManager to initialize one. setupEngine wires the loaders,
 * two method handlers and an ability provider into the engine, and
 * createDynamicViewFromMosaicEngine builds the request and runs createView off the main thread.
 * Script calls arrive through the two handlers and script failures through onEvent.
 * mIsRenderFinish decides how a late failure is reported, and recycleMosaicEngine tears the engine
 * down.
 */
package com.tencent.ams.fusion.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ams.dsdk.core.DKCustomAbilityProvider;
import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.dsdk.download.DKDownloadManager;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;
import com.tencent.ams.dsdk.view.video.VideoLoader;
import com.tencent.ams.dsdk.view.video.glvideo.DKGLVideoPlayer;
import com.tencent.ams.dsdk.view.webview.DKWebView;
import com.tencent.ams.fusion.service.ServiceManager;
import com.tencent.ams.fusion.service.dynamic.DynamicService;
import com.tencent.ams.fusion.service.splash.config.ConfigManager;
import com.tencent.ams.fusion.service.splash.model.SplashOrder;
import com.tencent.ams.fusion.utils.JSONUtil;
import com.tencent.ams.fusion.utils.LogUtil;
import com.tencent.ams.mosaic.MosaicConfig;
import com.tencent.ams.mosaic.MosaicEvent;
import com.tencent.ams.mosaic.MosaicEventCenter;
import com.tencent.ams.mosaic.MosaicEventHandler;
import com.tencent.ams.mosaic.jsengine.JSEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements MosaicEventHandler so that, once a view is created, this instance can be registered
 * with the engine's JS event center and receive script failure events in onEvent.
 */
public class SplashAdDynamicView extends FrameLayout implements MosaicEventHandler {
    private static final String TAG = "SplashAdDynamicView";
    /**
     * Null until setupEngine runs; read by getEngine and recycleImpl and never cleared, so it
     * still holds the engine after recycling.
     */
    private DKMosaicEngine mMosaicEngine;
    /**
     * Assigned only when onViewCreate receives a non-null view; recycleImpl uses it to unregister
     * this handler.
     */
    MosaicEventCenter mMosaicEventCenter;

    /**
     * Either field may be null, so most uses check before reading them.
     */
    final Params mParams;
    final DynamicViewBridgeListener mListener;
    /**
     * Set once by the AdCommon "onRenderFinish" call. Before it is set, a script failure in
     * onEvent becomes onError(FALLBACK_JS_INIT_FAIL); after it, the failure becomes
     * onJSHandlerError plus a CRASH_SKIP report.
     */
    boolean mIsRenderFinish;

    /**
     * Caller-supplied inputs. bundleId selects a reusable engine, splashOrder feeds the createView
     * parameters and every report, and the loaders and video player are handed to the engine.
     */
    public static class Params {
        public String bundleId;
        public String posId;
        public SplashOrder splashOrder;
        public MosaicConfig.ImageLoader imageLoader;
        public VideoLoader videoLoader;
        public DKVideoPlayer videoPlayer;

    }

    /**
     * Only stores its arguments; no engine work starts until showSplashAd is called.
     */
    public SplashAdDynamicView(Context context, Params params,
            DynamicViewBridgeListener listener) {
        super(context);
        mListener = listener;
        mParams = params;
    }

    /**
     * Entry point. With no params or no order it reports FALLBACK_ENGINE_INIT_FAIL (-1)
     * synchronously on the calling thread and builds nothing.
     */
    public void showSplashAd() {
        if (mParams == null || mParams.splashOrder == null) {
            LogUtil.w(TAG, "showSplashAd fail: no ad");
            if (mListener != null) {
                mListener.onError(FALLBACK_ENGINE_INIT_FAIL);
            }
            return;
        }
        showDynamicView();
    }

    private void showDynamicView() {
        // The reuse path needs both config flags. If the service is null or returns no engine for
        // the bundleId, control falls through to a fresh initialization below.
        if (ConfigManager.getInstance().isEnableFusionDynamic() && ConfigManager.getInstance()
                .isEnableDynamicSelectOrder()) {
            DynamicService dynamicService = ServiceManager.getInstance().getDynamicService();
            if (dynamicService != null) {
                LogUtil.i(TAG, "showDynamicView use reuse engine");
                DKMosaicEngine dkMosaicEngine = dynamicService.getEngine(mParams.bundleId,
                        0);
                if (dkMosaicEngine != null) {
                    setupEngine(dkMosaicEngine);
                    return;
                }
            } else {
                LogUtil.e(TAG, "showDynamicView use reuse engine but service is null");
            }
        }

        // Fresh initialization path. A failure reaches the listener through the main looper, while
        // success goes straight to setupEngine on whatever thread the manager calls back on.
        SplashAdDynamicEngineManager.getInstance()
                .init(getContext(),
                        new SplashAdDynamicEngineManager.InitCallback() {
                            @Override
                            public void onInitFailed(int error) {
                                LogUtil.w(TAG, "createDynamicView fail: onEngineGetFailed（"
                                        + error + ")");
                                // Posting to the main looper means the listener's onError runs on
                                // the UI thread no matter which thread reported the failure.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mListener != null) {
                                            mListener.onError(error);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onInitSuccess(DKMosaicEngine engine) {
                                setupEngine(engine);
                            }
                        });
    }

    /**
     * Shared by both the reuse and the fresh path. A null engine is reported as
     * FALLBACK_ENGINE_INIT_SUCCESS_BUT_RETURN_NULL (-6) and nothing else is configured.
     */
    void setupEngine(DKMosaicEngine engine) {
        if (engine == null) {
            LogUtil.e(TAG, "onInitSuccess but engine is null");
            if (mListener != null) {
                mListener.onError(FALLBACK_ENGINE_INIT_SUCCESS_BUT_RETURN_NULL);
            }
            return;
        }

        // Without params, the engine keeps whatever loaders it already had.
        if (mParams != null) {
            engine.setImageLoader(mParams.imageLoader);
            engine.setVideoLoader(mParams.videoLoader);
        }
        // Registers the "SplashAd" and "AdCommon" modules; recycleImpl unregisters the same two
        // instances.
        engine.registerMethodHandler(mSplashMethodHandler);
        engine.registerMethodHandler(mAdCommonMethodHandler);

        // Only the video player from params is supplied; the GL player, web view and download
        // manager are answered with null.
        engine.setCustomAbilityProvider(new DKCustomAbilityProvider() {
            @Override
            public DKVideoPlayer getDKVideoPlayer(Context context) {
                return mParams != null ? mParams.videoPlayer : null;
            }

            @Override
            public DKGLVideoPlayer getDKGLVideoPlayer(Context context) {
                return null;
            }

            @Override
            public DKWebView getDKWebView(Context context) {
                return null;
            }

            @Override
            public DKDownloadManager getDownloadManager(Context context) {
                return null;
            }

        });

        // Loaders, method handlers and the ability provider are all set before createView starts,
        // so JS calls made while the view is being built can reach them. mMosaicEngine is assigned
        // before this call, so getEngine and recycleImpl see the engine while it is being built.
        mMosaicEngine = engine;

        createDynamicViewFromMosaicEngine(engine);
    }

    /**
     * Wraps the engine's view lifecycle in a listener that times creation from onViewCreateStart
     * and reports failure or success with the elapsed milliseconds.
     */
    private void createDynamicViewFromMosaicEngine(DKMosaicEngine engine) {
        createDynamicViewFromMosaicEngine(engine, new DKEngine.OnViewCreateListener() {
            // Stays 0 if an error arrives without a prior onViewCreateStart. For example, the
            // invalid-order path calls onViewInitializeError directly, so the reported duration is
            // then the whole elapsedRealtime since boot.
            long startTimeMillis;
            @Override
            public void onViewCreateStart() {
                startTimeMillis = SystemClock.elapsedRealtime();
                SplashAdDynamicReporter.reportViewCreateStart(mParams != null ? mParams.splashOrder
                        : null);
            }

            @Override
            public boolean onInterceptViewCreate(View view, int code, Runnable moveOnTask) {
                return false;
            }

            @Override
            public void onViewCreate(View view, int code) {
                LogUtil.i(TAG, "[MOSAIC] onViewCreate view: " + view + ", code:" + code);
                // A non-null view means creation succeeded, so this instance subscribes to script
                // events. A null view is reported with the engine's code, and the listener gets
                // FALLBACK_DYNAMIC_INIT_FAIL (-3) rather than that code.
                if (view != null) {
                    mMosaicEventCenter = getEventCenter(engine);
                    if (mMosaicEventCenter != null) {
                        mMosaicEventCenter.registerHandler(SplashAdDynamicView.this);
                    }
                } else {
                    SplashAdDynamicReporter.reportViewCreateFailed(mParams != null ? mParams.splashOrder : null,
                            code, SystemClock.elapsedRealtime() - startTimeMillis);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onError(SplashAdDynamicView.FALLBACK_DYNAMIC_INIT_FAIL);
                            }
                        }
                    });
                }
            }

            // Returns null when either the engine or its JS engine is missing; in that case
            // onEvent never fires and recycleImpl has nothing to unregister.
            private MosaicEventCenter getEventCenter(DKMosaicEngine engine) {
                if (engine == null) {
                    return null;
                }
                JSEngine jsEngine = engine.getJsEngine();
                if (jsEngine != null) {
                    return jsEngine.getEventCenter();
                }
                return null;
            }

            @Override
            public void onViewInitializeError(final int error) {
                LogUtil.w(TAG, "[MOSAIC] onViewInitializeError: " + error);
                SplashAdDynamicReporter.reportViewCreateFailed(mParams != null ? mParams.splashOrder : null,
                        error, SystemClock.elapsedRealtime() - startTimeMillis);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onError(error);
                        }
                    }
                });
            }

            @Override
            public void onViewInitialized() {
                LogUtil.i(TAG, "[MOSAIC] onViewInitialized");
                SplashAdDynamicReporter.reportViewCreateSuccess(mParams != null ? mParams.splashOrder : null,
                        SystemClock.elapsedRealtime() - startTimeMillis);
            }

            @Override
            public void onViewLoadComplete() {
                LogUtil.i(TAG, "[MOSAIC] onViewLoadComplete");
                if (mListener != null) {
                    mListener.onViewLoadComplete();
                }
            }
        });
    }

    /**
     * Builds the CreateViewInfo with this view as the container, so the engine places the rendered
     * content inside it.
     */
    private void createDynamicViewFromMosaicEngine(final DKMosaicEngine engine, final DKEngine.OnViewCreateListener listener) {
        SplashOrder order = mParams != null ? mParams.splashOrder : null;
        if (order == null) {
            // A missing order fails through the listener with CREATE_VIEW_ERROR_INVALID_ORDER_INFO
            // (-4) and createView is never called.
            listener.onViewInitializeError(SplashAdDynamicView.CREATE_VIEW_ERROR_INVALID_ORDER_INFO);
            return;
        }
        DKEngine.CreateViewInfo createViewInfo = new DKEngine.CreateViewInfo();
        createViewInfo.context = getContext();
        createViewInfo.container = this;
        // The keys are request parameter names the engine reads and are passed as they stand.
        Map<String, String> params = new HashMap<>();
        params.put("PKAN", "GDTTangramSplash-mosaic");
        params.put("PKAT", "3");
        // An empty or null template id on the order falls back to the configured tid; ad info
        // below falls back to the configured value in the same way.
        params.put("PKTID",
                !TextUtils.isEmpty(order.getTemplateId()) ? order
                        .getTemplateId() : SplashAdDynamicConfig.getTid());
        // Module version and template content come from the order with no fallback and may be
        // null.
        params.put("PKDV", order.getModuleVersion());
        String oAdInfo = order.getAdInfo();
        if (!TextUtils.isEmpty(oAdInfo))
            params.put("PKAI", oAdInfo);
        else
            params.put("PKAI", SplashAdDynamicConfig.getAdInfo());
        params.put("PKJFP", SplashAdDynamicConfig.getLocalFilePath());
        params.put("PKTAP", SplashAdDynamicConfig.getLocalAssetPath());
        params.put("PKTC", order.getTemplateContent());

        createViewInfo.params = params;
        createViewInfo.onViewCreateListener = listener;
        // Per the log message, createView must not run on the main thread. From the main thread it
        // is handed to a background thread, so this method returns, and logs, before creation
        // begins.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ServiceManager.getInstance().getThreadService().runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG,"mosaicEngine.createView can not run on main thread ,use BackgroundThread");
                    engine.createView(createViewInfo);
                }
            });
        } else {
            engine.createView(createViewInfo);
        }
        LogUtil.i(TAG, "[MOSAIC] mosaicEngine.createView");
    }


    /**
     * Follows the same thread rule as creation: main-thread callers tear down asynchronously on a
     * cached thread, and other callers tear down synchronously.
     */
    public void recycleMosaicEngine() {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ServiceManager.getInstance().getThreadService().runOnCachedThread(new Runnable() {
                @Override
                public void run() {
                    recycleImpl();
                }
            });
        } else {
            recycleImpl();
        }
    }

    /**
     * Destroys the engine, then removes both method handlers and the event subscription. Any
     * Throwable is only logged. The fields are not cleared, so a second call repeats onDestroy on
     * the same engine.
     */
    void recycleImpl() {
        try {
            if (mMosaicEngine != null) {
                mMosaicEngine.onDestroy();
                mMosaicEngine.unregisterMethodHandler(mSplashMethodHandler);
                mMosaicEngine.unregisterMethodHandler(mAdCommonMethodHandler);
            }

            if (mMosaicEventCenter != null) {
                mMosaicEventCenter.unregisterHandler(this);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "recycleImpl error : ", e);
        }
    }

    /**
     * MosaicEventHandler
     */
    @Override
    public void onEvent(MosaicEvent mosaicEvent) {
        // Reads the listener into a local once, so the null check and the calls below use the same
        // reference.
        DynamicViewBridgeListener listener = mListener;
        if (mosaicEvent == null || listener == null) {
            LogUtil.e(TAG, " onEvent return mosaicEvent == null || listener == null");
            return;
        }
        switch (mosaicEvent.getEventKey()) {
            // The four engine failure keys share one handling path; every other event key is
            // ignored.
            case "onJsEngineInitFailed":
            case "onJsEvaluateFailed":
            case "onInjectPropFailed":
            case "onCallJsFunctionFailed":
                // Failure after render has finished: the listener's onJSHandlerError is called and
                // the order is reported with CRASH_SKIP (-5). Before render finishes, the failure
                // is sent as a fallback error instead.
                if (mIsRenderFinish) {
                    listener.onJSHandlerError();
                    SplashAdDynamicReporter.reportEngineRunError(
                            mParams.splashOrder, CRASH_SKIP);
                } else {
                    listener.onError(FALLBACK_JS_INIT_FAIL);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles "SplashAd" module calls from script. Each name is mapped to a listener query or
     * action. On success it replies with callback.onResult(result) and returns true; any case that
     * sets ok to false returns false without a result.
     */
    private final DKMethodHandler mSplashMethodHandler = new DKMethodHandler() {
        @Override
        public boolean invoke(DKEngine engine, String methodName, JSONObject extraInfo,
                Callback callback) throws Exception {
            if( TextUtils.isEmpty(methodName)) return false;
            LogUtil.i(TAG, "js invoke: " + methodName);

            final DynamicViewBridgeListener listener = mListener;
            if (listener == null) {
                LogUtil.e(TAG, "js invoke fail listener == null " + methodName);
                return false;
            }

            boolean ok = true;
            Map<String, ?> result = null;
            switch (methodName) {
                // Accepted names that return false with neither a result nor a failure callback,
                // like "reportDp3" below.
                case "voiceButtonOrigin":
                case "defaultAdIconOrigin":
                    ok = false;
                    break;
                // Query methods wrap the listener's value in a single-key map; for example,
                // getTimeLife returning 5000 yields {"time_life": 5000}.
                case "timeLife": {
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("time_life", listener.getTimeLife());
                    result = map;
                }
                break;
                case "showCustomAdIcon": {
                    boolean canShowCustomAdIcon = listener.canShowCustomAdIcon();
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("show_custom_ad_icon", canShowCustomAdIcon);
                    result = map;
                }

                break;
                case "defaultAdSymbolPosition": {
                    result = listener.getDefaultAdSymbolPosition();
                }
                break;
                case "showCustomWifiPreload": {
                    boolean canShowCustomWifiPreload = listener.canShowCustomWifiPreload();
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("show_custom_wifi_preload", canShowCustomWifiPreload);
                    result = map;
                }

                break;
                // Notifies the listener, then returns false without answering the callback.
                case "downgrade":
                    listener.onDowngrade();
                    ok = false;
                    break;
                case "defaultVolumeButtonPosition":
                    result = listener.getDefaultVolumeButtonPosition();
                    break;
                case "showCustomSkipButton": {

                    // Absent "js_timer" means false, so the listener is told the script is not
                    // running its own timer.
                    boolean isTimerEnabledInJs = JSONUtil.optBoolean(extraInfo, "js_timer", false);

                    boolean canShowCustomSkip = listener.canShowCustomSkipButton(isTimerEnabledInJs);
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("show_custom_skip", canShowCustomSkip);
                    result = map;
                }
                break;
                case "showCustomVoiceButton": {
                    boolean canShowCustomVoiceBtn = listener.canShowCustomVoiceButton();
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("show_custom_voice_button", canShowCustomVoiceBtn);
                    result = map;

                }
                break;
                case "showVideoVoiceButton": {
                    boolean canShowVideoVoiceBtn = listener.canShowVideoVoiceButton();
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("show_video_voice_button", canShowVideoVoiceBtn);
                    result = map;
                }
                break;
                // Requires extraInfo; when it is missing, ok is false and no callback is answered.
                // A missing "time_left" ticks with 0.
                case "timerTick":
                    if (extraInfo != null) {
                        int timeLeft = JSONUtil.optInt(extraInfo, "time_left", 0);
                        listener.onTimerTick(timeLeft);
                    } else {
                        ok = false;
                    }
                    break;
                case "getTimerIntervalMs": {
                    int timerIntervalMs = listener.getTimerIntervalMs();
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("timer_interval_ms", timerIntervalMs);
                    result = map;
                }
                break;
                // Notifies the listener of the skip, then reports it with the same isUserSkip
                // flag.
                case "skipAd":
                    if (extraInfo != null) {
                        boolean isUserSkip = JSONUtil.optBoolean(extraInfo, "isUserSkip");
                        int src = JSONUtil.optInt(extraInfo, "type");
                        listener.onAdSkipped(isUserSkip, src);

                        SplashAdDynamicReporter.reportSplashSkipped(mParams != null ? mParams.splashOrder : null, isUserSkip);
                    } else {
                        ok = false;
                    }
                    break;
                case "videoPlayerEventChange":
                    if (extraInfo != null) {
                        int eventType = JSONUtil.optInt(extraInfo, "eventType", 0);
                        listener.onVideoPlayerEventChange(eventType);
                    } else {
                        ok = false;
                    }
                    break;
                case "getBottomSafeAreaHeight": {
                    int bottomSafeAreaHeight = listener.getBottomSafeAreaHeight();
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("bottomSafeAreaHeight", bottomSafeAreaHeight);
                    result = map;
                }
                break;
                // The whole extraInfo goes to onAdJump. gestureType defaults to 1 and is used only
                // for the click report. Missing extraInfo is answered with onFailure(-1, "invalid
                // params").
                case "clickAd": {
                    if (extraInfo != null) {
                        int gestureType = JSONUtil.optInt(extraInfo, "gestureType", 1);
                        listener.onAdJump(extraInfo);

                        SplashAdDynamicReporter.reportSplashClicked(
                                mParams != null ? mParams.splashOrder : null, gestureType);
                    } else {
                        ok = false;
                        if (callback != null) {
                            callback.onFailure(FALLBACK_ENGINE_INIT_FAIL, "invalid params");
                        }
                    }
                }
                break;
                case "voiceButtonClick": {
                    boolean videoMute = listener.handleVoiceButtonClick();
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("is_video_mute_before_click", videoMute);
                    result = map;
                }
                break;
                // Passes the "volume" value (default 0) as the mute state. result stays null, so
                // the script receives onResult(null).
                case "videoMuteChanged": {
                    int muted = JSONUtil.optInt(extraInfo, "volume", 0);
                    listener.onVideoMuteChanged(muted);
                }
                break;
                case "canShowFreeMode": {
                    boolean canShowFreeMode = listener.canShowFreeMode();
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("canShowFreeMode", canShowFreeMode);
                    result = map;
                }
                break;
                // Missing url or md5 are passed as empty strings.
                case "isVideoPlayable": {
                    String url = JSONUtil.optString(extraInfo, "video_url", "");
                    String md5 = JSONUtil.optString(extraInfo, "video_md5", "");
                    boolean videoPlayable = listener.isVideoPlayable(url, md5);
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("is_video_playable", videoPlayable);
                    result = map;
                }
                break;
                // Passes the raw extraInfo, possibly null, to the listener.
                case "isSupport": {
                    boolean isSupport = listener.isSupport(extraInfo);
                    HashMap<String, Boolean> map = new HashMap<>();
                    map.put("isSupport", isSupport);
                    result = map;
                }
                break;
                case "reportDp3":
                    ok = false;
                    break;
                // Unknown names are answered with onFailure(-2, ...) and return false.
                default:
                    ok = false;
                    if (callback != null) {
                        callback.onFailure(-2, "unknown method: " + methodName);
                    }
                    break;
            }

            // Only successful cases reply, so each case answers the callback at most once.
            if (ok && callback != null) {
                callback.onResult(result);
            }
            return ok;
        }

        @Override
        public String getModuleId() {
            return "SplashAd";
        }
    };



    /**
     * Handles "AdCommon" module calls; only "onRenderFinish" is recognized. The final return is
     * false in every case, even after replying with onResult(null).
     */
    private final DKMethodHandler mAdCommonMethodHandler = new DKMethodHandler() {
        @Override
        public boolean invoke(DKEngine engine, String methodName,
                JSONObject data, Callback callback) throws Exception {
            if( TextUtils.isEmpty(methodName)) return false;
            LogUtil.i(TAG, "js invoke: " + methodName);
            boolean ok = true;
            switch (methodName) {
                // The first call sets the flag before checking data, so even a call with null data
                // marks render as finished; that call then skips the listener and answers with
                // failure. Repeat calls break with ok true, receive onResult(null) and do not
                // notify the listener again.
                case "onRenderFinish":
                    if (mIsRenderFinish) {
                        break;
                    }
                    mIsRenderFinish = true;
                    if (data != null) {
                        // "cost" (default 0) is reported as the render duration.
                        int duration = JSONUtil.optInt(data, "cost", 0);

                        if (mListener != null) {
                            mListener.onRenderFinish();
                        }

                        SplashAdDynamicReporter.reportViewRenderFinish(mParams != null ? mParams.splashOrder : null, duration);
                    } else {
                        ok = false;
                        if (callback != null) {
                            callback.onFailure(FALLBACK_ENGINE_INIT_FAIL, "invalid params");
                        }
                    }
                    break;
                default:
                    ok = false;
                    if (callback != null) {
                        callback.onFailure(-2, "unknown method: " + methodName);
                    }
                    break;
            }
            if (ok && callback != null) {
                callback.onResult(null); // method with empty response
            }
            return false;
        }

        @Override
        public String getModuleId() {
            return "AdCommon";
        }
    };

    /**
     * Returns null before setupEngine runs, and keeps returning the engine after recycling because
     * the field is never cleared.
     */
    public DKMosaicEngine getEngine() {
        return mMosaicEngine;
    }

    /**
     * Local error codes passed to listener.onError or to the reporter. Engine codes from
     * onInitFailed and onViewInitializeError are forwarded too, so the listener can receive values
     * outside this set.
     */
    private static final int FALLBACK_ENGINE_INIT_FAIL = -1;
    private static final int FALLBACK_JS_INIT_FAIL = -2;
    private static final int FALLBACK_DYNAMIC_INIT_FAIL = -3;
    private static final int CREATE_VIEW_ERROR_INVALID_ORDER_INFO = -4;
    private static final int CRASH_SKIP = -5;
    private static final int FALLBACK_ENGINE_INIT_SUCCESS_BUT_RETURN_NULL = -6;

}
