/*
 * Connects the host's playable-ad interface to a playable-ad SDK that is reached only by
 * reflection on class names, so nothing is linked at compile time. init runs a chain of device and
 * switch checks and then schedules initImpl on a scheduled executor. initImpl fills
 * PlayableAdConfig, creates PlayableAdSDK, starts its reporter and asks it to preload its dynamic
 * library through a proxy listener. Only that listener's success leads to initPlayableSDK, which
 * builds InitParams and calls the SDK's init. The SDK class and instance fields are shared with
 * preloadPlayablePkg and the two getters, which do nothing until initImpl has set them; show
 * builds and shows an ad, and getPlayableInfo turns pass-through JSON into a TADPlayableInfo.
 */
package com.qq.e.comm.plugin.playable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.pi.ITADPlayableAD;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.playable.data.AdDynamicDomMerge;
import com.qq.e.comm.plugin.playable.interfacehandler.DataGetterInvocationHandler;
import com.qq.e.comm.plugin.playable.interfacehandler.EventListenerInvocationHandler;
import com.qq.e.comm.plugin.playable.interfacehandler.LogInvocationHandler;
import com.qq.e.comm.plugin.playable.interfacehandler.PreloadLibListenerInvocationHandler;
import com.qq.e.comm.plugin.playable.interfacehandler.PreloadPkgListenerInvocationHandler;
import com.qq.e.comm.plugin.playable.report.PlayableMetricReporter;
import com.qq.e.comm.plugin.util.JsonArrayUtil;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.ReflectUtil;
import com.qq.e.comm.plugin.util.PlayableSupportUtil;
import com.qq.e.comm.plugin.util.ExecutorUtil;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.tg.playable.TADPlayableAD;
import com.qq.e.tg.playable.TADPlayableADListener;
import com.qq.e.tg.playable.TADPlayableInfo;
import com.tencent.ams.dsdk.fodder.TemplateManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every SDK type and member is looked up by the string constants below, so a rename on the SDK
 * side shows up only at runtime, as a null lookup or a thrown exception reported with
 * ERROR_REFLECTION.
 */
public class TGPlayableAdDelegate implements ITADPlayableAD {

    private static final String TAG = "TGPlayableAdDelegate ";

    /**
     * Created in initImpl before the SDK's own init has run, so a non-null value does not mean
     * init succeeded. It is volatile because it is written on the executor thread and read from
     * caller threads.
     */
    private volatile Object mPlayableAdSDKInstance = null;
    /**
     * Set together with mPlayableAdSDKInstance. preloadPlayablePkg and the log-dir and version
     * getters check both fields and return early while either is null.
     */
    private volatile Class mPlayableAdSDKClass = null;
    /**
     * Becomes true only in the preload success callback, when the SDK's init returned Boolean
     * true. Both init and initImpl check it to answer a repeat call at once.
     */
    volatile boolean mPlayableSDKInitSuccess = false;
    /**
     * Read once when the delegate is constructed, so a later change to the switch is not seen by
     * this instance.
     */
    private boolean mEnablePlayableAd = PlayableSupportUtil.isPlayableAdEnabled();

    /**
     * Copied into the SDK config's metricEnable field by initPlayableAdConfig.
     */
    private boolean mEnablePlayableAdMetricReport = FeatureSwitch.isValueEqual("playableAdMetricEnable", 0, 1);
    /**
     * Delay in milliseconds before initImpl runs. With the default of 0 the work still runs on the
     * executor thread, not on the caller's thread.
     */
    private int mInitDelay = FeatureSwitch.getInt("playableAdInitDelayMillis", 0);

    /**
     * A nested builder class, addressed with the '$' binary-name form that reflection needs.
     */
    private static final String CLASS_NAME_BUILDER = "com.tencent.ams.playable.InitParams$Builder";
    private static final String CLASS_NAME_PLAYABLE_AD_SDK = "com.tencent.ams.playable.PlayableAdSDK";
    private static final String CLASS_NAME_PRELOAD_DYNAMIC_LIB_LISTENER = "com.tencent.ams.playable.PreloadDynamicLibListener";
    private static final String CLASS_NAME_DATA_GETTER = "com.tencent.ams.playable.DataGetter";
    private static final String CLASS_NAME_PLAYABLE_AD_CONFIG = "com.tencent.ams.playable.PlayableAdConfig";
    /**
     * A Kotlin companion class, created directly and asked for a default extension in
     * getSDKExtension.
     */
    private static final String CLASS_NAME_DEFAULT_SDK_EXTENSION = "com.tencent.ams.playable.DefaultDynamicSDKExtension$Companion";
    private static final String CLASS_NAME_LOG_SUPPORT = "com.tencent.ams.playable.LogSupport";
    private static final String CLASS_NAME_PRELOAD_PKG_LISTENER = "com.tencent.ams.playable.PreloadPkgListener";
    private static final String CLASS_NAME_PLAYABLE_AD = "com.tencent.ams.playable.PlayableAd";
    private static final String CLASS_NAME_PLAYABLE_AD_DATA = "com.tencent.ams.playable.PlayableAdData";
    private static final String CLASS_NAME_EVENT_LISTENER = "com.tencent.ams.playable.EventListener";
    private static final String CLASS_NAME_APP_INFO = "com.tencent.ams.playable.AppInfo";

    /**
     * JSON keys read by getPlayableInfo, getRenderEngineType and getAppInfoString.
     */
    private static final String DISPLAY_INFO = "display_info";
    private static final String PASS_THROUGH_DATA = "pass_through_data";
    private static final String PLAYABLE_PAGE_PASSTHROUGH_INFO = "playable_page_passthrough_info";
    private static final String PLAYABLE_PAGE_ID = "playable_page_id";
    private static final String DYNAMIC_TEMPLATE_INFO = "dynamic_template_info";
    private static final String REWARD_INFO = "reward_info";
    private static final String REWARD_TIME = "reward_time";
    private static final String TEMPLATE_ID = "template_id";
    private static final String RENDER_ENGINE_TYPE = "render_engine_type";
    /**
     * Output keys written into the app-info JSON that getAppInfoString builds.
     */
    private static final String COUNTDOWN_SECONDS = "countdownSeconds";
    private static final String GAME_TOTAL_SECONDS = "gameTotalSeconds";
    private static final String CONFIG = "config";
    private static final String CHILDREN = "children";
    private static final String ID = "id";
    private static final String REWARD_CONFIG = "RewardConfig";
    private static final String REWARD_TYPE = "rewardType";
    private static final String REWARD_TIME_PASS = "rewardTime";
    private static final String VERTICAL = "vertical";
    private static final String ROOT = "root";
    private static final String BOTTOM_CARD_CONTAINER = "BottomCardContainer";
    private static final String MAX_DURATION = "maxDuration";
    private static final String WXGAME_PLAYABLE_INFO = "wxgame_playable_info";

    /**
     * Field names on PlayableAdConfig that are set by reflection. A missing field is skipped, not
     * treated as an error.
     */
    private static final String FIELD_NAME_METRIC_ENABLE = "metricEnable";
    private static final String FIELD_NAME_LOG_SUPPORT = "logSupport";
    private static final String FIELD_NAME_DYNAMIC_SDK_EXTENSION = "dynamicSDKExtension";

    private static final String METHOD_NAME_BUILD = "build";
    private static final String METHOD_NAME_SET_CONTEXT = "setContext";
    private static final String METHOD_NAME_SET_ROOT_PATH = "setRootPath";
    private static final String METHOD_NAME_SET_DATA_GETTER = "setDataGetter";
    private static final String METHOD_NAME_SET_HOST_APP_ID = "setHostAppId";
    private static final String METHOD_NAME_SET_I_LINK_APP_ID = "setILinkAppId";
    private static final String METHOD_NAME_INIT = "init";
    private static final String METHOD_NAME_SHOW = "show";
    private static final String METHOD_NAME_CREATE = "create";
    private static final String METHOD_NAME_INIT_REPORTER = "initReporter";
    private static final String METHOD_NAME_PRELOAD_PLAYABLE_PKG = "preloadPlayablePkg";
    private static final String METHOD_NAME_SET_COUNTDOWN_SECONDS = "setCountdownSeconds";
    private static final String METHOD_NAME_PRELOAD_DYNAMIC_LIB = "preloadDynamicLib";
    private static final String METHOD_NAME_GET_LOG_FILE_DIR = "getLogFileDir";
    private static final String METHOD_NAME_GET_SDK_VERSION = "getSDKVersion";

    /**
     * Default ABI deny list, passed to isCpuAbiDisabled together with the switch key that can
     * override it.
     */
    private static final String DEFAULT_PLAYABLE_DISABLE_CPU_ABI = "x86_64,x86,armeabi,armeabi-v7a";
    /**
     * Default deny rule for isBrandOrOsVersionDisabled. It is used only when
     * getDefaultConfigBySpecifiedApp finds the host id in the switch value; otherwise the default
     * is empty.
     */
    private static final String DEFAULT_PLAYABLE_DISABLE_BRAND_OS_IN_HOST_APP = "34,36&Xiaomi,Redmi";

    /**
     * Appended to context.getFilesDir(). File.toString has no trailing slash, so the result is the
     * files dir followed by /playable_ad/rootPath/, and this becomes the SDK root path.
     */
    private static final String PLAYABLE_AD_LOCAL_PATH = "/playable_ad/rootPath/";

    //playableSDK 无法使用
    private static final int ERROR_SDK_INIT_FAIL = -1000;
    //开关没打开
    private static final int ERROR_SWITCH_NOT_OPEN = -1001;
    //os版本不支持，
    private static final int ERROR_UN_SUPPORT_OS_VERSION = -1002;
    //方法，类反射失败
    private static final int ERROR_REFLECTION = -1003;
    //CPU架构不支持
    private static final int ERROR_UN_SUPPORT_CPU_ABI = -1004;
    //设备机型和OS版本不支持
    private static final int ERROR_UN_SUPPORT_MODEL_OR_OS_VER = -1005;
    //sys brand 和 OS 版本不支持
    private static final int ERROR_UN_SUPPORT_BRAND_OR_OS_VER = -1006;

    /**
     * 初始化playableSDK，第一步
     *
     * @param context  context
     * @param listener TADPlayableADListener
     */
    @SuppressLint("PrivateApi,DiscouragedPrivateApi,SoonBlockedPrivateApi")
    @Override
    public synchronized void init(final Context context, final String appId, final String linkHostAppId, final TADPlayableADListener listener) {

        // Every init result reported below measures its time from here, so a result from initImpl
        // includes mInitDelay and the preload time.
        final long initStartTime = System.currentTimeMillis();
        //report init start
        PlayableMetricReporter.reportPlayableSDKInitStart();

        // The checks run in a fixed order and the first one that fails decides the error code. A
        // failure result is reported and the listener called only when a listener is given; the
        // start event above is always reported.
        if (!mEnablePlayableAd) {
            GDTLogger.e(TAG + "init fail playable sdk not enable");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_SWITCH_NOT_OPEN, "", System.currentTimeMillis() - initStartTime);
                listener.onError(ERROR_SWITCH_NOT_OPEN);
            }
            return;
        }

        // The default minimum is API 29 (Q). For example, with the switch absent and SDK_INT 28,
        // the call ends with -1002.
        int osVersion = FeatureSwitch.getInt("playableMinOsVersion", Build.VERSION_CODES.Q);
        if (Build.VERSION.SDK_INT < osVersion) {
            GDTLogger.e(TAG + "init fail playable un support ");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_UN_SUPPORT_OS_VERSION, "", System.currentTimeMillis() - initStartTime);
                listener.onError(ERROR_UN_SUPPORT_OS_VERSION);
            }
            return;
        }

        // An empty first argument and a switch key are passed; the switch value or the ABI default
        // list decides whether this device is refused, giving -1004.
        if (PlayableSupportUtil.isCpuAbiDisabled("", "playableDisableCpuAbi", DEFAULT_PLAYABLE_DISABLE_CPU_ABI)) {
            GDTLogger.e(TAG + "init fail playable un support sys cpu abi");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_UN_SUPPORT_CPU_ABI, "", System.currentTimeMillis() - initStartTime);
                listener.onError(ERROR_UN_SUPPORT_CPU_ABI);
            }
            return;
        }

        // The default deny rule depends on the host id check in getDefaultConfigBySpecifiedApp; a
        // match here gives -1006.
        if (PlayableSupportUtil.isBrandOrOsVersionDisabled("", "playableDisableBrandOrOsVer", getDefaultConfigBySpecifiedApp())) {
            GDTLogger.e(TAG + "init fail playable un support brand or os ver");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_UN_SUPPORT_BRAND_OR_OS_VER, "", System.currentTimeMillis() - initStartTime);
                listener.onError(ERROR_UN_SUPPORT_BRAND_OR_OS_VER);
            }
            return;
        }

        // No default is passed here, so only the switch value can refuse a model or OS version,
        // giving -1005.
        if (PlayableSupportUtil.isModelOrOsVersionDisabled("", "playableDisableModelOrOsVer")) {
            GDTLogger.e(TAG + "init fail playable un support model or os ver");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_UN_SUPPORT_MODEL_OR_OS_VER, "", System.currentTimeMillis() - initStartTime);
                listener.onError(ERROR_UN_SUPPORT_MODEL_OR_OS_VER);
            }
            return;
        }

        // A repeat call after a finished init reports success at once without scheduling anything.
        // synchronized covers only these checks and the scheduling; initImpl runs later, outside
        // this lock.
        if (mPlayableSDKInitSuccess) {
            GDTLogger.i(TAG + "already initialized return");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(true, 0, "", System.currentTimeMillis() - initStartTime);
                listener.onPlayableSDKInitialSuccess();
            }
            return;
        }

        //延时初始化
        ExecutorUtil.getScheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                initImpl(context, listener, appId, linkHostAppId, initStartTime);
            }
        }, mInitDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the brand/OS default only when the playableDisableBrandOrOsVer switch value contains
     * the fixed id string checked here; otherwise it returns an empty default.
     */
    private static String getDefaultConfigBySpecifiedApp() {
        boolean isAppIdEnable = FeatureSwitch.containsValue("playableDisableBrandOrOsVer", "YOUR_HOST_APP_ID");
        return isAppIdEnable ? DEFAULT_PLAYABLE_DISABLE_BRAND_OS_IN_HOST_APP : "";
    }

    /**
     * Runs on the executor thread. Checking mPlayableSDKInitSuccess again catches a run that was
     * scheduled before an earlier init finished.
     */
    @SuppressLint("PrivateApi,DiscouragedPrivateApi,SoonBlockedPrivateApi")
    final void initImpl(Context context, TADPlayableADListener listener, String appId, String linkHostAppId, long initStartTime) {
        if (mPlayableSDKInitSuccess) {
            GDTLogger.i(TAG + "initPlayableSDK already initialized return true.");
            if (listener != null) {
                PlayableMetricReporter.reportPlayableSDKInitResult(true, 0, "", System.currentTimeMillis() - initStartTime);
                listener.onPlayableSDKInitialSuccess();
            }
            return;
        }
        try {
            //初始化PlayableAdConfig
            if (!initPlayableAdConfig()) {
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_REFLECTION, "PlayableAdConfig", System.currentTimeMillis() - initStartTime);
                return;
            }
            mPlayableAdSDKClass = ReflectUtil.findClass(CLASS_NAME_PLAYABLE_AD_SDK);
            if (mPlayableAdSDKClass == null) {
                GDTLogger.e(TAG + "getClass " + CLASS_NAME_PLAYABLE_AD_SDK + " failed");
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_REFLECTION, "PlayableAdSDKClass", System.currentTimeMillis() - initStartTime);
                return;
            }
            // The instance is stored here, before preloading and init, so the getters can already
            // reach it even if init later fails.
            mPlayableAdSDKInstance = mPlayableAdSDKClass.getDeclaredConstructor().newInstance();
            //初始化上报工具
            initPlayableAdReporter(context, mPlayableAdSDKClass, mPlayableAdSDKInstance);
            //预加载资源，成功后，再调用playableSDK的init方法
            preloadLib(mPlayableAdSDKClass, mPlayableAdSDKInstance, context, listener, appId, linkHostAppId, initStartTime);
        } catch (Throwable e) {
            // Any Throwable from the reflective steps is reported and also passed to the listener
            // as -1003.
            GDTLogger.e(TAG + " failed", e);
            PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_REFLECTION, "initImpl", System.currentTimeMillis() - initStartTime);
            if (listener != null) {
                listener.onError(ERROR_REFLECTION);
            }
        }
    }

    /**
     * Looks up the SDK's listener interface and its preloadDynamicLib method, then invokes it with
     * a proxy that forwards to a PreloadLibCallback. Init continues only inside that callback.
     */
    @SuppressLint("PrivateApi,DiscouragedPrivateApi,SoonBlockedPrivateApi")
    private void preloadLib(final Class clz,
                            final Object instance,
                            final Context context,
                            final TADPlayableADListener listener,
                            final String appId,
                            final String linkHostAppId,
                            final long initStartTime) {
        try {
            //获取PreloadDynamicLibListener
            Class preloadLibListenerClz = ReflectUtil.findClass(CLASS_NAME_PRELOAD_DYNAMIC_LIB_LISTENER);
            // On these early returns only the metric is reported, and the listener is not told.
            if (preloadLibListenerClz == null) {
                GDTLogger.e(TAG + "getClass " + CLASS_NAME_PRELOAD_DYNAMIC_LIB_LISTENER + " failed");
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_REFLECTION, "PreloadDynamicLibListener", System.currentTimeMillis() - initStartTime);
                return;
            }
            //获取PlayableAdSDK中preloadDynamicLib方法
            Method preloadLibMethod = ReflectUtil.getMethod(
                    clz,
                    METHOD_NAME_PRELOAD_DYNAMIC_LIB,
                    true,
                    new Class[]{Context.class, preloadLibListenerClz}
            );
            if (preloadLibMethod == null) {
                GDTLogger.e(TAG + "getMethod " + METHOD_NAME_PRELOAD_DYNAMIC_LIB + " failed");
                PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_REFLECTION, "preloadDynamicLib", System.currentTimeMillis() - initStartTime);
                return;
            }
            //调用PlayableAdSDK中preloadDynamicLib方法预加载资源
            ReflectUtil.invoke(instance, preloadLibMethod, new Object[]{
                    context,
                    getPreloadListener(preloadLibListenerClz, new PreloadLibCallback() {
                        @Override
                        public void onSuccess() {
                            GDTLogger.i(TAG + "PreloadLibCallback onSuccess");
                            //预加载资源成功，调用PlayableAdSDK中init方法初始化SDK
                            boolean initSuccess = initPlayableSDK(context, clz, instance, appId, linkHostAppId);
                            // Stored even when no listener is given. The static TADPlayableAD flag
                            // below, however, is written on this path only when a listener exists.
                            mPlayableSDKInitSuccess = initSuccess;
                            GDTLogger.i(TAG + "initPlayableSDK success :" + mPlayableSDKInitSuccess);
                            if (listener != null) {
                                //playableSDK初始化结果回调
                                if (initSuccess) {
                                    TADPlayableAD.sPlayableSDKInitSuccess = true;
                                    listener.onPlayableSDKInitialSuccess();
                                } else {
                                    TADPlayableAD.sPlayableSDKInitSuccess = false;
                                    listener.onError(ERROR_SDK_INIT_FAIL);
                                }
                            }
                            //report init result
                            PlayableMetricReporter.reportPlayableSDKInitResult(initSuccess, initSuccess ? 0 : ERROR_SDK_INIT_FAIL, "", System.currentTimeMillis() - initStartTime);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The SDK's own code and message go to the listener and the metric
                            // unchanged. The static flag is cleared whether or not a listener
                            // exists.
                            GDTLogger.i(TAG + "PreloadLibCallback onFail :" + code + " msg :" + msg);
                            TADPlayableAD.sPlayableSDKInitSuccess = false;
                            //playableSDK初始化结果回调
                            if (listener != null) {
                                listener.onError(code);
                            }
                            //report init result
                            PlayableMetricReporter.reportPlayableSDKInitResult(false, code, msg, System.currentTimeMillis() - initStartTime);
                        }
                    })
            });
        } catch (Throwable e) {
            // An exception from the lookup or the invoke is only logged and reported; the listener
            // is not called.
            GDTLogger.e(TAG + "preloadLib failed", e);
            PlayableMetricReporter.reportPlayableSDKInitResult(false, ERROR_REFLECTION, "invokePreloadLib", System.currentTimeMillis() - initStartTime);
        }
    }

    /**
     * Uses the interface's own class loader so that the proxy class can see the SDK's interface.
     * The handler turns interface calls into PreloadLibCallback calls.
     */
    private Object getPreloadListener(final Class pa, final PreloadLibCallback callback) {
        return Proxy.newProxyInstance(pa.getClassLoader(),
                new Class[]{pa},
                new PreloadLibListenerInvocationHandler(callback));
    }

    @SuppressLint("PrivateApi,SoonBlockedPrivateApi")
    final boolean initPlayableSDK(Context context, Class clz, Object ia, String appId, String linkAppId) {

        try {
            //初始化buildParams
            Class buildParamsBuilderClz = ReflectUtil.findClass(CLASS_NAME_BUILDER);
            Class buildParamsClz = ReflectUtil.findClass("com.tencent.ams.playable.InitParams");
            if (buildParamsBuilderClz == null) {
                GDTLogger.e(TAG + "getClass " + "com.tencent.ams.playable.InitParams" + " failed");
                return false;
            }
            // setAccessible lets the builder be created even when its no-arg constructor is not
            // public.
            Constructor<?> buildParamsBuilderClzDeclaredConstructor = buildParamsBuilderClz.getDeclaredConstructor();
            buildParamsBuilderClzDeclaredConstructor.setAccessible(true);
            Object buildParamsBuilderObj = buildParamsBuilderClzDeclaredConstructor.newInstance();
            Object buildParams = null;
            if (buildParamsBuilderObj != null) {
                Method setContextMethod = ReflectUtil.getMethod(buildParamsBuilderClz, METHOD_NAME_SET_CONTEXT, true, new Class[]{
                        Context.class
                });
                ReflectUtil.invoke(buildParamsBuilderObj, setContextMethod, new Object[]{context});

                Method setRootPathMethod = ReflectUtil.getMethod(buildParamsBuilderClz, METHOD_NAME_SET_ROOT_PATH, true, new Class[]{
                        String.class
                });
                //这个设置为本地文件目录
                ReflectUtil.invoke(buildParamsBuilderObj, setRootPathMethod, new Object[]{context.getFilesDir() + PLAYABLE_AD_LOCAL_PATH});

                Method setAppIdMethod = ReflectUtil.getMethod(buildParamsBuilderClz, METHOD_NAME_SET_HOST_APP_ID, true, new Class[]{
                        String.class
                });
                ReflectUtil.invoke(buildParamsBuilderObj, setAppIdMethod, new Object[]{appId});
                Method setILinkAppIdMethod = ReflectUtil.getMethod(buildParamsBuilderClz, METHOD_NAME_SET_I_LINK_APP_ID, true, new Class[]{
                        String.class
                });
                ReflectUtil.invoke(buildParamsBuilderObj, setILinkAppIdMethod, new Object[]{linkAppId});

                Class dataGetterClz = ReflectUtil.findClass(CLASS_NAME_DATA_GETTER);
                Method setDataGetterMethod = ReflectUtil.getMethod(buildParamsBuilderClz, METHOD_NAME_SET_DATA_GETTER, true, new Class[]{
                        dataGetterClz
                });
                // The data getter is a proxy whose DataGetterInvocationHandler answers the SDK's
                // data requests.
                ReflectUtil.invoke(buildParamsBuilderObj, setDataGetterMethod, new Object[]{getDataGetter(dataGetterClz)});
                Method buildMethod = ReflectUtil.getMethod(buildParamsBuilderClz, METHOD_NAME_BUILD, true, new Class[]{});
                buildParams = ReflectUtil.invoke(buildParamsBuilderObj, buildMethod);
            }

            //获取PlayableAdSDK中init方法,创建参数InitParams数据类型
            Method initMethod = ReflectUtil.getMethod(clz, METHOD_NAME_INIT, true, new Class[]{buildParamsClz});
            if (initMethod == null) {
                GDTLogger.e(TAG + "getMethod init failed");
                return false;
            }
            //执行PlayableAdSDK中的初始化方法
            Object result = ReflectUtil.invoke(ia, initMethod, new Object[]{buildParams});
            // The cast unboxes the result. A null result throws NullPointerException and a
            // non-Boolean throws ClassCastException; both reach the catch below and make this
            // method return false.
            return (Boolean) result;
        } catch (Throwable e) {
            GDTLogger.e(TAG + "initPlayableSDK error :", e);
            return false;
        }
    }

    /**
     * Creates a proxy of the SDK's DataGetter interface through its own class loader, backed by
     * DataGetterInvocationHandler.
     */
    private Object getDataGetter(final Class clz) {
        return Proxy.newProxyInstance(clz.getClassLoader(),
                new Class[]{clz},
                new DataGetterInvocationHandler());
    }

    /**
     * Optional step: a missing initReporter method is skipped. There is no try here, so an
     * exception from the invoke reaches initImpl's catch.
     */
    @SuppressLint("PrivateApi,DiscouragedPrivateApi")
    private void initPlayableAdReporter(Context context, Class clz, Object ia) {
        Method initReporterMethod = ReflectUtil.getMethod(clz, METHOD_NAME_INIT_REPORTER, true, new Class[]{Context.class});
        if (initReporterMethod != null) {
            ReflectUtil.invoke(ia, initReporterMethod, new Object[]{context});
        }
    }

    /**
     * Returns false only when the config class is missing or something throws. Each of the three
     * fields is optional, and a missing field is skipped without failing.
     */
    private boolean initPlayableAdConfig() {
        try {
            Class playableAdConfigClz = ReflectUtil.findClass(CLASS_NAME_PLAYABLE_AD_CONFIG);
            if (playableAdConfigClz == null) {
                GDTLogger.e(TAG + "getClass " + CLASS_NAME_PLAYABLE_AD_CONFIG + " failed");
                return false;
            }
            Object playableAdConfigObj = playableAdConfigClz.getDeclaredConstructor().newInstance();

            //Field是否开启metric
            Field field = ReflectUtil.getField(playableAdConfigClz, FIELD_NAME_METRIC_ENABLE, false);
            if (field != null) {
                // Copies the metric switch read when this delegate was constructed.
                ReflectUtil.setField(field, playableAdConfigObj, false, mEnablePlayableAdMetricReport);
            }

            //logSupport
            Field logSupport = ReflectUtil.getField(playableAdConfigClz, FIELD_NAME_LOG_SUPPORT, false);
            if (logSupport != null) {
                // getLogSupport throws NullPointerException when the LogSupport class is missing.
                // The catch below then turns that into false, and initImpl reports it as a
                // PlayableAdConfig failure.
                ReflectUtil.setField(logSupport, playableAdConfigObj, false, getLogSupport());
            }

            //sdkExtension
            Field sdkExtension = ReflectUtil.getField(playableAdConfigClz, FIELD_NAME_DYNAMIC_SDK_EXTENSION, false);
            if (sdkExtension != null) {
                // When getSDKExtension fails, its null is still written into the field.
                ReflectUtil.setField(sdkExtension, playableAdConfigObj, false, getSDKExtension());
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.e(TAG + "initPlayableAdConfig failed", e);
        }
        return false;
    }

    /**
     * Creates the companion object with its no-arg constructor and calls its create method. Any
     * lookup failure or exception is logged and yields null.
     */
    private Object getSDKExtension() {
        try {
            Class defaultExtensionClz = ReflectUtil.findClass(CLASS_NAME_DEFAULT_SDK_EXTENSION);
            if (defaultExtensionClz != null) {
                Object defaultExtensionObj = defaultExtensionClz.getDeclaredConstructor().newInstance();
                Method extensionMethod = ReflectUtil.getMethod(defaultExtensionClz, METHOD_NAME_CREATE, false, new Class[]{});
                if (extensionMethod != null) {
                    Object defaultExtension = extensionMethod.invoke(defaultExtensionObj);
                    GDTLogger.i(TAG + "create defaultExtension :" + defaultExtension);
                    return defaultExtension;
                }
            }
        } catch (Throwable e) {
            GDTLogger.e(TAG + "getSDKExtension error :", e);
        }
        GDTLogger.e(TAG + "getSDKExtension failed!");
        return null;
    }

    @SuppressLint("PrivateApi,SoonBlockedPrivateApi")
    private Object getLogSupport() {
        Class logSupportClz = ReflectUtil.findClass(CLASS_NAME_LOG_SUPPORT);
        return Proxy.newProxyInstance(logSupportClz.getClassLoader(),
                new Class[]{logSupportClz},
                new LogInvocationHandler());
    }

    /**
     * Passes straight through without checking whether init succeeded, so a show call before init
     * depends on what the SDK does.
     */
    @Override
    public void show(final ViewGroup container, String appId, String linkAppId, String passThroughData, TADPlayableADListener.EventListener listener) {
        showImpl(container, appId, linkAppId, passThroughData, listener);
    }

    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    private void showImpl(final ViewGroup container, String appId, String linkAppId, String passThroughData, TADPlayableADListener.EventListener listener) {

        // linkAppId may be empty or null, but the other three values must be present. An invalid
        // call returns silently and the event listener is never called.
        if (container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(passThroughData)) {
            GDTLogger.e(TAG + "show error params invalid.");
            return;
        }
        try {
            Class playableAdClz = ReflectUtil.findClass(CLASS_NAME_PLAYABLE_AD);
            Class playableAdDataClz = ReflectUtil.findClass(CLASS_NAME_PLAYABLE_AD_DATA);
            Class eventListenerClz = ReflectUtil.findClass(CLASS_NAME_EVENT_LISTENER);
            Class appInfoClz = ReflectUtil.findClass(CLASS_NAME_APP_INFO);

            JSONObject passThroughJSONObject = AdJsonUtil.parse(passThroughData);
            //AppInfo
            Object appInfoObj = appInfoClz.newInstance();
            // The method is looked up with Integer.class, so the literal 15 below is autoboxed to
            // Integer and matches it. The countdown is always 15 here.
            Method setCountdownSecondsMethod = ReflectUtil.getMethod(appInfoClz, METHOD_NAME_SET_COUNTDOWN_SECONDS, false, new Class[]{
                    Integer.class
            });
            setCountdownSecondsMethod.invoke(appInfoObj, 15);
            //PlayableAdData
            Constructor<?> pad = playableAdDataClz.getDeclaredConstructor(String.class, String.class, String.class, appInfoClz);
            Object playableAdDataObj = pad.newInstance(appId, linkAppId, passThroughData, appInfoObj);
            Constructor<?> playableAdDeclaredConstructor = playableAdClz.getDeclaredConstructor(playableAdDataClz, ViewGroup.class, eventListenerClz);
            // The host's event listener is wrapped in a proxy of the SDK's EventListener
            // interface, so SDK events reach it through EventListenerInvocationHandler.
            final Object playAdObj = playableAdDeclaredConstructor.newInstance(playableAdDataObj, container, getEventListener(listener, eventListenerClz));
            if (playAdObj == null) {
                GDTLogger.e(TAG + "playAdObj == null");
                return;
            }

            final Class playAd = playableAdClz;
            // The ad is built on the caller's thread, but show is posted to the main looper so it
            // runs on the UI thread whatever thread called show.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Method showMethod = ReflectUtil.getMethod(playAd, METHOD_NAME_SHOW, true, new Class[]{});
                    if (showMethod == null) {
                        GDTLogger.e(TAG + "Method show == null");
                        return;
                    }
                    ReflectUtil.invoke(playAdObj, showMethod);
                }
            });
        } catch (Throwable th) {
            GDTLogger.e(TAG + "show error:", th);
        }
    }

    /**
     * Creates a proxy through the SDK interface's own class loader so the SDK's PlayableAd
     * constructor accepts it as its listener type.
     */
    private Object getEventListener(final TADPlayableADListener.EventListener listener, final Class eventListenerClz) {
        return Proxy.newProxyInstance(eventListenerClz.getClassLoader(),
                new Class[]{eventListenerClz},
                new EventListenerInvocationHandler(listener));
    }

    @Override
    public TADPlayableInfo getPlayableInfo(JSONObject pass_through_data) {
        if (AdJsonUtil.isEmpty(pass_through_data)) {
            return null;
        }
        GDTLogger.i(TAG + "getPlayableInfo :" + pass_through_data);
        JSONObject display_info = AdJsonUtil.optJSONObject(pass_through_data, DISPLAY_INFO);
        JSONObject wxgame_playable_info = AdJsonUtil.optJSONObject(display_info, WXGAME_PLAYABLE_INFO);
        String playablePassThroughData = AdJsonUtil.optString(wxgame_playable_info, PLAYABLE_PAGE_PASSTHROUGH_INFO);
        String playablePageId = AdJsonUtil.optString(wxgame_playable_info, PLAYABLE_PAGE_ID);

        TADPlayableInfo playInfo = new TADPlayableInfo();
        int render_engine_type = getRenderEngineType(pass_through_data);
        // Render types 1 and 2 count as dynamic. For example, 2 gives true and 0 gives false.
        playInfo.isDynamicRenderType = render_engine_type == 1 || render_engine_type == 2;
        // The page fields and appInfoString are filled only when the page id or the passthrough
        // info is non-empty. Otherwise the returned object carries only isDynamicRenderType.
        if (!TextUtils.isEmpty(playablePassThroughData) || !TextUtils.isEmpty(playablePageId)) {
            String mergeConfig = getAppInfoString(pass_through_data);
            playInfo.playablePageId = playablePageId;
            playInfo.playablePassThrough = playablePassThroughData;
            playInfo.appInfoString = mergeConfig;
            return playInfo;
        }
        GDTLogger.e(TAG + "getPlayableInfo data invalid");
        return playInfo;
    }

    /**
     * Returns 0 for empty input. Otherwise it returns whatever optInt yields for
     * pass_through_data.dynamic_template_info.render_engine_type.
     */
    private int getRenderEngineType(JSONObject pass_through_data) {
        if (AdJsonUtil.isEmpty(pass_through_data)) {
            return 0;
        }
        JSONObject temp = AdJsonUtil.optJSONObject(pass_through_data, PASS_THROUGH_DATA);
        JSONObject dynamic_template_info = AdJsonUtil.optJSONObject(temp, DYNAMIC_TEMPLATE_INFO);
        int render_engine_type = AdJsonUtil.optInt(dynamic_template_info, RENDER_ENGINE_TYPE);
        GDTLogger.i(TAG + "getRenderEngineType :" + render_engine_type);
        return render_engine_type;
    }

    /**
     * Loads the template file named by template_id and merges it with dynamic_template_info
     * through AdDynamicDomMerge. It then builds a small JSON from the merged result and from
     * reward_info. It returns null when the template id, file path or merge result is empty, or
     * when anything throws.
     */
    private static String getAppInfoString(JSONObject pass_through_data) {
        String appInfo = null;
        try {
            if (!AdJsonUtil.isEmpty(pass_through_data)) {
                JSONObject temp = AdJsonUtil.optJSONObject(pass_through_data, PASS_THROUGH_DATA);
                JSONObject dynamic_template_info = AdJsonUtil.optJSONObject(temp, DYNAMIC_TEMPLATE_INFO);
                String template_id = AdJsonUtil.optString(dynamic_template_info, TEMPLATE_ID);
                if (!TextUtils.isEmpty(template_id)) {
                    String filePath = TemplateManager.getInstance().getTemplatePath(template_id, false, 0, "");
                    if (!TextUtils.isEmpty(filePath)) {
                        String jsonString = FileUtil.read(new File(filePath));
                        String mergeData = AdDynamicDomMerge.INSTANCE.dynamicMerge(jsonString, dynamic_template_info.toString());
                        GDTLogger.i(TAG + "get mergeData :" + mergeData);
                        if (!TextUtils.isEmpty(mergeData)) {
                            JSONObject object = AdJsonUtil.create();
                            // reward_info is read from the top-level object, not from the nested
                            // pass_through_data. For example, a reward_time of 30 puts
                            // countdownSeconds 30 into the output.
                            JSONObject reward_info = AdJsonUtil.optJSONObject(pass_through_data, REWARD_INFO);
                            int reward_time = AdJsonUtil.optInt(reward_info, REWARD_TIME);
                            AdJsonUtil.put(object, COUNTDOWN_SECONDS, reward_time);
                            JSONObject mergeDataJSONObject = AdJsonUtil.parse(mergeData);
                            JSONObject config = AdJsonUtil.optJSONObject(mergeDataJSONObject, CONFIG);
                            JSONArray children = AdJsonUtil.optJSONArray(config, CHILDREN);
                            // Only the first child of config.children whose id is RewardConfig is
                            // used. For example, rewardType 1 and rewardTime 15 in that child are
                            // copied under the same keys.
                            if (!JsonArrayUtil.isEmpty(children)) {
                                for (int i = 0; i < children.length(); i++) {
                                    JSONObject child = JsonArrayUtil.optJSONObject(children, i);
                                    String id = AdJsonUtil.optString(child, ID);
                                    if (TextUtils.equals(id, REWARD_CONFIG)) {
                                        int rewardType = AdJsonUtil.optInt(child, REWARD_TYPE);
                                        int rewardTime = AdJsonUtil.optInt(child, REWARD_TIME_PASS);
                                        AdJsonUtil.put(object, REWARD_TYPE, rewardType);
                                        AdJsonUtil.put(object, REWARD_TIME_PASS, rewardTime);
                                        break;
                                    }
                                }
                            }
                            // The variable named root holds the vertical object. Its children are
                            // searched only when its own id is "root".
                            JSONObject root = AdJsonUtil.optJSONObject(mergeDataJSONObject, VERTICAL);
                            String root_id = AdJsonUtil.optString(root, ID);
                            if (TextUtils.equals(root_id, ROOT)) {
                                JSONArray rootChildren = AdJsonUtil.optJSONArray(root, CHILDREN);
                                if (!JsonArrayUtil.isEmpty(rootChildren)) {
                                    for (int i = 0; i < rootChildren.length(); i++) {
                                        JSONObject bottomCardContainer = JsonArrayUtil.optJSONObject(rootChildren, i);
                                        String bottom_card_container_id = AdJsonUtil.optString(bottomCardContainer, ID);
                                        if (TextUtils.equals(bottom_card_container_id, BOTTOM_CARD_CONTAINER)) {
                                            // The first BottomCardContainer child's maxDuration
                                            // becomes gameTotalSeconds, so a maxDuration of 60
                                            // gives gameTotalSeconds 60.
                                            int maxDuration = AdJsonUtil.optInt(bottomCardContainer, MAX_DURATION);
                                            AdJsonUtil.put(object, GAME_TOTAL_SECONDS, maxDuration);
                                            break;
                                        }
                                    }
                                }
                            }
                            // With the sample values above, the result is a JSON string holding
                            // countdownSeconds 30, rewardType 1, rewardTime 15 and
                            // gameTotalSeconds 60. Keys whose source is not found are simply left
                            // out.
                            appInfo = object.toString();
                        }
                    }
                }
            }
            GDTLogger.i(TAG + "get mergeConfigString :" + appInfo);
        } catch (Throwable th) {
            GDTLogger.e(TAG + "merge template info error :", th);
        }
        return appInfo;
    }

    @SuppressLint("PrivateApi,DiscouragedPrivateApi,SoonBlockedPrivateApi")
    @Override
    public void preloadPlayablePkg(String[] params, final TADPlayableADListener.PreloadPkgListener listener) {

        if (mPlayableAdSDKClass == null || mPlayableAdSDKInstance == null) {
            GDTLogger.e(TAG + "preloadPlayablePkg mPlayableAdSDKClass == null || mPlayableAdSDKInstance == null");
            return;
        }
        try {
            //创建PreloadPkgListener
            Class preloadPkgListenerClz = ReflectUtil.findClass(CLASS_NAME_PRELOAD_PKG_LISTENER);
            if (preloadPkgListenerClz == null) {
                GDTLogger.e(TAG + "getClass " + CLASS_NAME_PRELOAD_PKG_LISTENER + " failed");
                return;
            }
            //获取PlayableAdSDK中preloadPlayablePkg方法
            Method preloadPkgMethod = ReflectUtil.getMethod(mPlayableAdSDKClass, METHOD_NAME_PRELOAD_PLAYABLE_PKG, true, new Class[]{
                    String[].class,
                    preloadPkgListenerClz
            });
            if (preloadPkgMethod == null) {
                GDTLogger.e(TAG + "getMethod " + METHOD_NAME_PRELOAD_PLAYABLE_PKG + " failed");
                return;
            }

            //调用PlayableAdSDK中preloadPlayablePkg方法预加载playable资源包
            ReflectUtil.invoke(mPlayableAdSDKInstance, preloadPkgMethod, new Object[]{
                    params,
                    getPreloadPkgListener(preloadPkgListenerClz, new PreloadPkgCallback() {
                        @Override
                        public void onSuccess(String pkq) {
                            GDTLogger.e(TAG + "PreloadPkgCallback onSuccess " + pkq);
                        }

                        @Override
                        public void onFail(String pkq, int code, String msg) {
                            GDTLogger.e(TAG + "PreloadPkgCallback onFail " + pkq);
                        }
                    })
            });
        } catch (Throwable e) {
            GDTLogger.e(TAG + "preloadPlayablePkg failed", e);
        }
    }

    /**
     * Creates a proxy of the SDK's PreloadPkgListener through its own class loader, forwarding to
     * a PreloadPkgCallback.
     */
    private Object getPreloadPkgListener(final Class pa, final PreloadPkgCallback callback) {
        return Proxy.newProxyInstance(pa.getClassLoader(),
                new Class[]{pa},
                new PreloadPkgListenerInvocationHandler(callback));
    }

    @Override
    public boolean isPlayableSDKInitSuccess() {
        return mPlayableSDKInitSuccess;
    }

    @SuppressLint("PrivateApi,SoonBlockedPrivateApi")
    @Override
    public String getPlayableADLogFileDir() {
        if (mPlayableAdSDKClass == null || mPlayableAdSDKInstance == null) {
            GDTLogger.e(TAG + "getPlayableADLogFileDir mPlayableAdSDKClass == null || mPlayableAdSDKInstance == null");
            return "";
        }
        //获取getLogFileDir方法
        Method getLogFileDirMethod = ReflectUtil.getMethod(mPlayableAdSDKClass, METHOD_NAME_GET_LOG_FILE_DIR, true, new Class[0]);
        if (getLogFileDirMethod == null) {
            GDTLogger.e(TAG + "getMethod " + METHOD_NAME_GET_LOG_FILE_DIR + " failed");
            return "";
        }
        Object result = ReflectUtil.invoke(mPlayableAdSDKInstance, getLogFileDirMethod);
        return result != null ? result.toString() : "";
    }

    @SuppressLint("PrivateApi,SoonBlockedPrivateApi")
    @Override
    public String getPlayableSDKVersion() {
        if (mPlayableAdSDKClass == null || mPlayableAdSDKInstance == null) {
            GDTLogger.e(TAG + "getPlayableSDKVersion mPlayableAdSDKClass == null || mPlayableAdSDKInstance == null");
            return "";
        }
        //获取getSDKVersion方法
        Method getSDKVersionMethod = ReflectUtil.getMethod(mPlayableAdSDKClass, METHOD_NAME_GET_SDK_VERSION, true, new Class[0]);
        if (getSDKVersionMethod == null) {
            GDTLogger.e(TAG + "getMethod " + METHOD_NAME_GET_SDK_VERSION + " failed");
            return "";
        }
        Object result = ReflectUtil.invoke(mPlayableAdSDKInstance, getSDKVersionMethod);
        return result != null ? result.toString() : "";
    }

    /**
     * Receives the preload outcome that PreloadLibListenerInvocationHandler forwards from the
     * SDK's listener. onSuccess continues init, and onFail's code goes to the host listener
     * unchanged.
     */
    public interface PreloadLibCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /**
     * Receives per-package preload results forwarded by PreloadPkgListenerInvocationHandler; each
     * call names the package it is about.
     */
    public interface PreloadPkgCallback {
        void onSuccess(String pkq);

        void onFail(String pkq, int code, String msg);
    }
}
