/*
 * Configures, once per process, the dynamic-rendering stack this ad plugin uses: the DSDK engine,
 * the Mosaic and dynamic-widget layer, and the Hippy engine, then schedules a delayed preload. A
 * singleton holds an AtomicBoolean, and tryInit, tryInitPartial and tryInitOnConfigUpdate each
 * flip it from false to true with compareAndSet, so only one of them ever runs the configuration
 * steps. tryInitPartial skips Hippy and the preload, which initHippyAndPreload supplies later
 * without touching the flag. Most settings are read from FeatureSwitch with built-in defaults and
 * pushed into DKConfiguration, DKEngine, MosaicConfig and DWConfig, and most steps log and swallow
 * any Throwable rather than propagate it.
 */
package com.qq.e.comm.plugin.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.NetworkType;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.base.dynamic.BundleEventListener;
import com.qq.e.comm.plugin.base.dynamic.UpdateTemplateListener;
import com.qq.e.comm.plugin.base.ad.report.core.event.AdEventReporter;
import com.qq.e.comm.plugin.base.ad.clickcomponent.landing.loader.PageDataLoader;
import com.qq.e.comm.plugin.base.setting.PluginConfig;
import com.qq.e.comm.plugin.base.media.image.ImageLoadListener;
import com.qq.e.comm.plugin.base.media.image.ImageLoadTask;
import com.qq.e.comm.plugin.base.media.hippy.TGGLHippyVideoView;
import com.qq.e.comm.plugin.base.media.hippy.TGHippyVideoView;
import com.qq.e.comm.plugin.base.media.hippy.TGHippyWebView;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.util.AppEnvUtil;
import com.qq.e.comm.plugin.util.CacheDirUtil;
import com.qq.e.comm.plugin.util.CommonUtil;
import com.qq.e.comm.plugin.util.DeviceTypeUtil;
import com.qq.e.comm.plugin.util.FileProviderUtil;
import com.qq.e.comm.plugin.util.MediaUtils;
import com.qq.e.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.util.ViewUtil;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.cache.ModuleConfigCache;
import com.tencent.ams.dsdk.core.DKConfiguration;
import com.tencent.ams.dsdk.core.DKEngine;
import com.tencent.ams.dsdk.data.ModuleInfo;
import com.tencent.ams.dsdk.fodder.SoConfigManager;
import com.tencent.ams.dsdk.monitor.metric.core.MetricReportConfig;
import com.tencent.ams.dsdk.utility.DKCoreSetting;
import com.tencent.ams.dsdk.utils.DLog;
import com.tencent.ams.dsdk.utils.WorkThreadManager;
import com.tencent.ams.dynamicwidget.DWConfig;
import com.tencent.ams.dynamicwidget.xjpage.XJPageEngineHelper;
import com.tencent.ams.fusion.widget.apng.APNGDrawable;
import com.tencent.ams.fusion.widget.apng.decode.APNGParser;
import com.tencent.ams.fusion.widget.apng.frame.animation.loader.FileLoader;
import com.tencent.ams.mosaic.MosaicConfig;
import com.tencent.ams.pcad.landingpage.DynamicAdConfig;
import com.tencent.ams.pcad.landingpage.provider.DynamicAdAPIProvider;
import com.tencent.ams.tangram.device.TADDeviceTypeCompat;
import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.adapter.image.HippyDrawable;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DsdkInitManager {

    // 最大支持的动态素材包大小为 500 M
    private static final long DEFAULT_BUNDLE_MAX_SIZE = 500 * 1024 * 1024;
    // template最大支持 40M
    private static final long DEFAULT_TEMPLATE_MAX_SIZE = 40 * 1024 * 1024;
    // preload 模版的大小, 给定为 50MB
    private static final long DEFAULT_PRELOAD_MAX_SIZE = 50 * 1024 * 1024;
    // 动态素材包与模板过期时间为 7 天
    private static final long DEFAULT_BUNDLE_EXPIRE_TIME = 7 * 24 * 3600 * 1000;
    /**
     * The product is computed in int before being widened to long: 7 * 24 * 3600 * 1000 =
     * 604,800,000 ms, which is below the int limit of 2,147,483,647. A day count of 25 or more
     * would pass that limit before widening.
     */
    private static final long DEFAULT_PRELOAD_EXPIRE_TIME = 7 * 24 * 3600 * 1000;
    // 加载素材包的超时时间为 3s
    private static final int DEFAULT_BUNDLE_LOAD_TIMEOUT = 3000;
    // 清理缓存时每次清理的最大文件数量
    private static final int DEFAULT_MAX_CLEAR_FILE_COUNT = -1;

    /**
     * Used beside the literal key "ad_sdk_version", so the DSDK global params carry the same SDK
     * version under both spellings.
     */
    private static final String KEY_AD_SDK_VERSION = "adSdkVersion";
    /**
     * A Mosaic global-info key whose value is read from a dimension resource in initMosaicConfig.
     */
    private static final String STATUS_BAR_HEIGHT = "statusBarHeight";
    private static final String PCAD_REWARD_MD5 = "pcadRewardMd5";
    private static final String CHID = "chid";
    private static final String DEVICE_TYPE = "deviceType";
    /**
     * Prefix for log lines from this class; isDsdkAbilityValid, getPlatform and
     * isCheckAllModuleBundleMD5 prepend it.
     */
    private static final String TAG = "DsdkInitManager: ";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final DsdkInitManager sInstance = new DsdkInitManager();
    /**
     * Starts false. The three try* entry points set it to true, and nothing in this class resets
     * it, so a later try* call returns false even if the first setup threw or bailed out early.
     */
    private final AtomicBoolean mDsdkInitialized = new AtomicBoolean(false);

    private DsdkInitManager() {

    }

    /**
     * Returns the eagerly created instance.
     */
    public static DsdkInitManager getInstance() {
        return sInstance;
    }

    /**
     * Checked only while the flag is still false. When CommonUtil.isDsdkSwitchOn() is false it
     * logs an error on every call, so a caller that keeps retrying while the switch is off logs
     * each time.
     */
    public boolean isDsdkAbilityValid() {
        if (!CommonUtil.isDsdkSwitchOn()) {
            GDTLogger.e(TAG + "dsdk switch off!!!");
            return false;
        }
        return true;
    }

    public boolean isInitialized() {
        return mDsdkInitialized.get();
    }

    /**
     * The plain get() is a cheap early exit, and compareAndSet settles a race between two threads
     * that both passed it: only the winner configures and returns true. The flag is set before the
     * steps run, so a losing caller returns false at once without waiting for setup to finish.
     */
    public boolean tryInit() {
        if (!mDsdkInitialized.get() && isDsdkAbilityValid()) {
            if (mDsdkInitialized.compareAndSet(false, true)) {
                // The order is DSDK config, Mosaic config, Hippy init params, then the delayed
                // preload. initDsdkConfig returns early when there is no app context, but the flag
                // is already true at that point, so no later try* call will run it again.
                initDsdkConfig();
                initMosaicConfig();
                initHippyConfig();
                schedulePreloadDynamicData();
                return true;
            }
        }
        return false;
    }

    /**
     * 只初始化 dsdk 和 mosaic 配置，不初始化 hippy
     */
    public boolean tryInitPartial() {
        // Shares the flag with tryInit, so after this succeeds tryInit and tryInitOnConfigUpdate
        // both return false. The caller has to call initHippyAndPreload itself to finish setup.
        if (!mDsdkInitialized.get() && isDsdkAbilityValid()) {
            if (mDsdkInitialized.compareAndSet(false, true)) {
                initDsdkConfig();
                initMosaicConfig();
                return true;
            }
        }
        return false;
    }

    /**
     * Has no flag check of its own. Each call rebuilds the Hippy init params and schedules one
     * more delayed preload task.
     */
    public void initHippyAndPreload() {
        initHippyConfig();
        schedulePreloadDynamicData();
    }

    /**
     * Same steps as tryInit, with one extra gate: dsdkInitOptSwitch must be on. When the switch is
     * off it returns false and leaves the flag untouched, so a later tryInit can still run.
     */
    public boolean tryInitOnConfigUpdate() {
        if (FeatureSwitch.getBoolean("dsdkInitOptSwitch", 0, 1)) {
            if (!mDsdkInitialized.get() && isDsdkAbilityValid()) {
                if (mDsdkInitialized.compareAndSet(false, true)) {
                    GDTLogger.i("onGdtConfigUpdateDone: dsdk switch is on now, start dsdk init optimization");
                    // Reached only on the compareAndSet winning path, so this event is reported at
                    // most once per process and only when setup really starts here.
                    AdEventReporter.report(1022081, null);
                    initDsdkConfig();
                    initMosaicConfig();
                    initHippyConfig();
                    schedulePreloadDynamicData();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs from the scheduled preload task, not during init. A non-empty dkSdkCustomSoUrl replaces
     * the service URL before updateSoConfig reads it. An empty value leaves whatever
     * DKConfiguration already holds.
     */
    void initPlayableSOConfig() {
        String customSoUrl = FeatureSwitch.getString(null, "dkSdkCustomSoUrl", "");
        GDTLogger.i("get so url :" + customSoUrl);
        if (!TextUtils.isEmpty(customSoUrl)) {
            DKConfiguration.setSoConfigServiceUrl(customSoUrl);
        }
        SoConfigManager.getInstance().updateSoConfig();
    }

    /**
     * Without an application context nothing is configured and the method returns silently. Any
     * Throwable inside the try skips every later step, including setGlobalParams, the URL
     * overrides and injectDsdkClass, and is only logged by message.
     */
    void initDsdkConfig() {
        Context context = GDTADManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        try {
            // DSDK metric report
            initDSDKMetricReport();

            // Metric reporting is configured first, then debug mode is forced off. Module bundle
            // MD5 checking follows the checkAllModuleBundleMD5 switch.
            DKEngine.setDebug(false);
            DKConfiguration.setCheckAllEncryptTypeModuleBundleMD5(isCheckAllModuleBundleMD5());

            // 日志黑名单开关控制
            if (!FeatureSwitch.matches("disableDynamicLogBlackList", "APP_ID_PLACEHOLDER")) {
                // The adapter is installed unless FeatureSwitch.matches reports a match for
                // disableDynamicLogBlackList. Every level prefixes the DSDK tag in brackets, so
                // tag "DK" and message "load" log as "[DK]load".
                DKConfiguration.setLogSupport(new DLog.LogSupport() {
                    @Override
                    public void d(String tag, String msg) {
                        GDTLogger.d("[" + tag + "]" + msg);
                    }

                    @Override
                    public void d(String tag, String msg, Throwable throwable) {
                        // Overloads that take a throwable escalate to the error level whenever one
                        // is present, whatever level the DSDK asked for. With null they log at
                        // their own level.
                        if (throwable == null) {
                            GDTLogger.d("[" + tag + "]" + msg);
                        } else {
                            GDTLogger.e("[" + tag + "]" + msg, throwable);
                        }
                    }

                    @Override
                    public void i(String tag, String msg) {
                        GDTLogger.i("[" + tag + "]" + msg);
                    }

                    @Override
                    public void i(String tag, String msg, Throwable throwable) {
                        if (throwable == null) {
                            GDTLogger.i("[" + tag + "]" + msg);
                        } else {
                            GDTLogger.e("[" + tag + "]" + msg, throwable);
                        }
                    }

                    // GDTLogger is given no verbose level here, so verbose DSDK output is logged
                    // at info.
                    @Override
                    public void v(String tag, String msg) {
                        GDTLogger.i("[" + tag + "]" + msg);
                    }

                    @Override
                    public void v(String tag, String msg, Throwable throwable) {
                        if (throwable == null) {
                            GDTLogger.i("[" + tag + "]" + msg);
                        } else {
                            GDTLogger.e("[" + tag + "]" + msg, throwable);
                        }
                    }

                    @Override
                    public void w(String tag, String msg) {
                        GDTLogger.w("[" + tag + "]" + msg);
                    }

                    @Override
                    public void w(String tag, String msg, Throwable throwable) {
                        if (throwable == null) {
                            GDTLogger.w("[" + tag + "]" + msg);
                        } else {
                            GDTLogger.e("[" + tag + "]" + msg, throwable);
                        }
                    }

                    @Override
                    public void e(String tag, String msg) {
                        GDTLogger.e("[" + tag + "]" + msg);
                    }

                    @Override
                    public void e(String tag, String msg, Throwable throwable) {
                        GDTLogger.e("[" + tag + "]" + msg, throwable);
                    }

                });
            }

            // 设置 bundle 和 template 最大总资源大小，单位 B
            DKConfiguration.setBundleMaxSize(FeatureSwitch.getLong("dsdkBundleMaxSize", DEFAULT_BUNDLE_MAX_SIZE));
            // Every limit is a FeatureSwitch value that falls back to the constant when unset. The
            // template default is 40 * 1024 * 1024 = 41,943,040 bytes, and the preload default is
            // 52,428,800 bytes.
            DKConfiguration.setTemplateMaxSize(FeatureSwitch.getLong("dsdkTemplateMaxSize", DEFAULT_TEMPLATE_MAX_SIZE));
            DKConfiguration.setPreloadMaxSize(FeatureSwitch.getLong("dsdkPreloadMaxSize", DEFAULT_PRELOAD_MAX_SIZE));
            // 设置模板和 template 包过期时长，单位 ms
            DKConfiguration.setBundleExpireTime(FeatureSwitch.getLong("dsdkBundleExpireTime", DEFAULT_BUNDLE_EXPIRE_TIME));
            // The setter name with capital "TI" is the DSDK's own spelling. Both expiry values are
            // in milliseconds and default to the seven-day figure above.
            DKConfiguration.setPreloadExpireTIme(FeatureSwitch.getLong("dsdkPreloadExpireTime", DEFAULT_PRELOAD_EXPIRE_TIME));
            // 加载素材包的超时时间，单位 ms
            DKConfiguration.setBundleLoadTimeout(FeatureSwitch.getInt("dsdkBundleLoadTimeout", DEFAULT_BUNDLE_LOAD_TIMEOUT));
            // 清理缓存时，一次删除文件的最大数量
            DKConfiguration.setMaxDeleteFileCount(FeatureSwitch.getInt("dsdkMaxClearFileCount", DEFAULT_MAX_CLEAR_FILE_COUNT));
            // Every value in this map is a String. Optional entries (taid, oaid, pcadRewardMd5)
            // are added only when present, so the DSDK sees those keys as absent rather than null
            // or empty.
            Map<String, String> globalParams = new HashMap<>();
            //应用名
            globalParams.put("appName", getAppName());
            //应用版本号
            globalParams.put("appVersion", getAppVersion());
            //广告SDK版本号
            globalParams.put("ad_sdk_version", SDKStatus.getIntegrationSDKVersion());
            // The same version string is stored under both "ad_sdk_version" and "adSdkVersion", so
            // readers of either key get the same value.
            globalParams.put(KEY_AD_SDK_VERSION, SDKStatus.getIntegrationSDKVersion());
            //平台类型
            globalParams.put("platform", getPlatform());
            //系统版本号
            globalParams.put("osVersion", PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getOsVersion());
            //设备型号
            globalParams.put("deviceModel", PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getBuildModel());
            // chid is stored as the text "6" here, while Mosaic later receives it as an Integer.
            globalParams.put(CHID, String.valueOf(6));
            // The pair's first element goes to taid and its second to oaid, the same split the
            // DeviceInfoGetter below uses. A null pair leaves both keys out.
            Pair<String, String> pair = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getTaidAndOaidTicket();
            if (pair != null) {
                globalParams.put("taid", pair.first);
                globalParams.put("oaid", pair.second);
            }
            // PCAD reward 模块包 md5
            String md5 = getPCADRewardMd5();
            if (!TextUtils.isEmpty(md5)) {
                globalParams.put(PCAD_REWARD_MD5, md5);
            }
            // Called only after the map is complete. A throw in any earlier put aborts the whole
            // try, so the DSDK then receives no global params at all.
            DKEngine.setGlobalParams(context, globalParams);
            // The organized-threads switch defaults to on (1) when unset.
            DKConfiguration.setEnableOrganizeThreads(FeatureSwitch.getBoolean("enableOrganizeThreads", 1, 1));

            // Each getter asks DeviceInfoApi afresh on every call instead of reusing the pair read
            // above. An id that becomes available after init still reaches the DSDK.
            DKEngine.setDeviceInfoGetter(new DKEngine.DeviceInfoGetter() {

                @Override
                public String getQimei36() {
                    return PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getQImei36();
                }

                @Override
                public String getTaid() {
                    Pair<String, String> pair = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getTaidAndOaidTicket();
                    if (pair != null) {
                        return pair.first;
                    }
                    return null;
                }

                @Override
                public String getOaid() {
                    Pair<String, String> pair = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getTaidAndOaidTicket();
                    if (pair != null) {
                        return pair.second;
                    }
                    return null;
                }

                @Override
                public String getGuid() {
                    // No GUID is supplied, so the DSDK always receives null for it.
                    return null;
                }
            });
            //动态化配置相关
            String configurationUrl = FeatureSwitch.getString(null, "dkSdkCustomConfigJsonUrl", "");
            // Precedence for the bundle config URL: a non-empty dkSdkCustomConfigJsonUrl wins,
            // otherwise the fixed endpoint applies in the global environment. In any other case
            // the DSDK keeps its own value, which the next log line prints.
            if(!TextUtils.isEmpty(configurationUrl)){
                DKConfiguration.setBundleConfigUrl(configurationUrl);
            }else if(AppEnvUtil.isGlobalEnv()){
                DKConfiguration.setBundleConfigUrl("https://styles.adsdk.example/style_factory/module_list");
            }

            GDTLogger.i("dynamic config js bundle url:"+DKConfiguration.getBundleConfigUrl());
            // Bundle and template events are routed to this plugin's listener classes, one fresh
            // instance each.
            DKConfiguration.setBundleEventListener(new BundleEventListener());
            DKConfiguration.setUpdateTemplateListener(new UpdateTemplateListener());
            String customTemplateUrl = FeatureSwitch.getString(null, "dkSdkCustomTemplateUrl", "");
            // Same precedence as the bundle URL: a custom template URL first, then the fixed
            // endpoint when AppEnvUtil.isTemplateEnv(), otherwise the DSDK's own URL. The custom
            // URL is logged at error level so it stands out.
            if (!TextUtils.isEmpty(customTemplateUrl)) {
                GDTLogger.e("hippy template test url:" + customTemplateUrl);
                DKConfiguration.setTemplateServiceConfigUrl(customTemplateUrl);
            }else if(AppEnvUtil.isTemplateEnv()){
                DKConfiguration.setTemplateServiceConfigUrl("https://styles.adsdk.example/style_factory");
            }
            GDTLogger.i("dynamic config template url:"+DKConfiguration.getTemplateUrl());
            // 注入 DSDK 线程池
            if (FeatureSwitch.getBoolean("enableInjectIoThreadPoolToDSDK", 0, 1)) {
                ExecutorService ioExecutorService = ThreadUtil.getThreadPool();
                if (FeatureSwitch.getBoolean("injectLimitIoThreadPool", 1, 1)) {
                    ioExecutorService = ThreadUtil.getLimitThreadPool();
                }
                WorkThreadManager.getInstance().setImmediateExecutor(ioExecutorService);
            }

            // injectDsdkClass has its own try, so a failure there does not skip the blur setting
            // on the next line.
            injectDsdkClass();
            DKConfiguration.setDKImageViewBlurOnChildThread(FeatureSwitch.getBoolean("DKImageViewBlurOnChildThread", 0, 1));
        } catch (Throwable throwable) {
            GDTLogger.e(throwable.getMessage());
        }
    }

    /**
     * Only the global-info block and the pre-warm block are wrapped in try. The SO loader flag,
     * background pause, file provider, log adapter and widget settings run unguarded, so an
     * exception from them reaches the caller after the init flag is already set.
     */
    void initMosaicConfig() {
        // The value goes into DKConfiguration, not MosaicConfig, so it is applied here before
        // Mosaic receives its global info.
        boolean useNewSoLoader = FeatureSwitch.getBoolean("mosaicSoUseNewSoLoader", 0, 1);
        GDTLogger.i("initMosaicConfig useNewSoLoader :" + useNewSoLoader);
        DKConfiguration.setUseNewSoLoader(useNewSoLoader);
        // The map is filled inside the try and handed to Mosaic after it in either case. A throw
        // part-way through leaves the keys added so far, and the rest are missing.
        Map<String, Object> globalInfo = new HashMap<>();
        try {
            //应用名
            globalInfo.put("appName", getAppName());
            //应用版本号
            globalInfo.put("appVersion", getAppVersion());
            //广告SDK版本号
            globalInfo.put("ad_sdk_version", SDKStatus.getIntegrationSDKVersion());
            //平台类型
            globalInfo.put("platform", "Android");
            //操作系统名
            globalInfo.put("osName", "Android");
            // chid goes in as an Integer here, while the DSDK global params store it as the
            // String "6". Keep each type as its consumer reads it.
            globalInfo.put(CHID, 6);
            //动态化SDK 版本号
            globalInfo.put("sdkVersion", DKCoreSetting.getSdkVersion());
            // Both package-name keys carry the same value and are added only when a context
            // exists.
            Context context = GDTADManager.getInstance().getAppContext();
            if (context != null) {
                globalInfo.put("appPackageName", context.getPackageName());
                globalInfo.put("packageName", context.getPackageName());
            }
            // 终端设备类型
            globalInfo.put(DEVICE_TYPE, DeviceTypeUtil.getDeviceType(GDTADManager.getInstance().getAppContext()));
            // apkDownloadPath is set only when a download directory exists and its absolute path
            // is non-empty.
            File dir = MediaUtils.getDownloadDir();
            if (dir != null) {
                GDTLogger.i("dir path = " + dir.getAbsolutePath());
                if (!TextUtils.isEmpty(dir.getAbsolutePath())) {
                    globalInfo.put("apkDownloadPath", dir.getAbsolutePath());
                }
            }
            // Stores the enum's name value rather than the enum itself. A null network type leaves
            // the key out.
            NetworkType networkType = GDTADManager.getInstance().getDeviceStatus().getNetworkType();
            if (networkType != null) {
                globalInfo.put("networkType", networkType.getNameValue());
            }
            globalInfo.put("osVersion", PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getOsVersion());
            globalInfo.put("deviceModel", PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getBuildModel());
            globalInfo.put("qimei36", PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getQImei36());
            Pair<String, String> pair = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getTaidAndOaidTicket();
            // The value comes from a dimension resource named dynamicViewStatusBarHeight, resolved
            // against the context read above.
            globalInfo.put(STATUS_BAR_HEIGHT, ViewUtil.getDimenValue(context, "dynamicViewStatusBarHeight"));

            if (pair != null) {
                globalInfo.put("taid", pair.first);
                globalInfo.put("oaid", pair.second);
            }
        } catch (Throwable throwable) {
            GDTLogger.e(throwable.getMessage());
        }
        // 切到后台时暂停动画
        if(FeatureSwitch.getBoolean("backgroundStopAnimation",1,1)){
            MosaicConfig.getInstance().setPauseAnimationInBackground(true);
        }
        MosaicConfig.getInstance().setGlobalInfo(globalInfo);
        // Mosaic asks for content URIs through this callback, and each one is built by
        // FileProviderUtil from the given context, file and intent.
        MosaicConfig.getInstance().setFileProviderUri(new MosaicConfig.IFileProviderUri() {
            @Override
            public Uri getUriForFile(Context context, File file, Intent intent) {
                GDTLogger.i("Mosaic getUriForFile : file =  " + file);
                return FileProviderUtil.getFileUri(context, file, intent);
            }
        });
        // The same switch gates the Mosaic log adapter as the DSDK one above, so both are on or
        // both are off.
        if (!FeatureSwitch.matches("disableDynamicLogBlackList", "APP_ID_PLACEHOLDER")) {
            GDTLogger.i("enable set dynamic log support  ");
        // Unlike the DSDK adapter, the tag is joined to the message with no brackets. The w
        // overload that takes a throwable logs at error level.
        MosaicConfig.getInstance().setLogSupport(new MosaicConfig.LogSupport() {
            @Override
            public void d(String tag, String msg) {
                GDTLogger.d(tag + msg);
            }

            @Override
            public void i(String tag, String msg) {
                GDTLogger.i(tag + msg);
            }

            @Override
            public void v(String tag, String msg) {
                GDTLogger.i(tag + msg);
            }

            @Override
            public void w(String tag, String msg) {
                GDTLogger.w(tag + msg);
            }

            @Override
            public void w(String tag, String msg, Throwable throwable) {
                GDTLogger.e(tag + msg, throwable);
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
                GDTLogger.e(tag + msg, throwable);
            }
        });
        }

        MosaicConfig.getInstance().setUseNewVideoControllerView(FeatureSwitch.getBoolean("dynamicLandingPageUseNewVideoControlView", 1, 1));
        // Defaults to on and is handed to DWConfig unconditionally, so a switch value of 0
        // actively turns the XJ bundle off.
        boolean mUseXJBundle = FeatureSwitch.getBoolean("halfCardLandingPageUseXJBundle", 1, 1);
        DWConfig.INSTANCE.setLandingPageUseXJBundle(mUseXJBundle);
        // Only a positive value overrides DWConfig. The default of 0, or a negative value, leaves
        // its stack size unchanged.
        int xjPageEngineStackSize = FeatureSwitch.getInt("xjPageEngineStackSize", 0);
        if (xjPageEngineStackSize > 0) {
            DWConfig.INSTANCE.setXjPageEngineStackSize(xjPageEngineStackSize);
        }
        try {
            String tritonServiceImpl = null;
            // Both CommonUtil.isSupported and the warmMosaicEngineInitSdk switch (default off)
            // must allow it. The timeout is set first, with a default of 500, then the engine is
            // pre-warmed with the application context.
            if (CommonUtil.isSupported(tritonServiceImpl) && FeatureSwitch.getBoolean("warmMosaicEngineInitSdk", 0, 1)) {
                DWConfig.INSTANCE.setPreWarmTimeout(FeatureSwitch.getInt("dynamicWidgetWarmEngineTimeout", 500));
                XJPageEngineHelper.INSTANCE.preWarmMosaicEngine(GDTADManager.getInstance().getAppContext());
            }
        } catch (Throwable t) {
            GDTLogger.e(t.getMessage());
        }
    }


    /**
     * Builds one EngineInitParams holding a single DynamicAdAPIProvider and a custom image loader,
     * stores it as the DSDK's global Hippy init params, then installs the landing-page data
     * loader. Any Throwable is logged with TAG and leaves both unset.
     */
    void initHippyConfig() {
        try {
            List<HippyAPIProvider> dynamicAdProvider = new ArrayList<>();
            dynamicAdProvider.add(new DynamicAdAPIProvider());
            HippyEngine.EngineInitParams params = new HippyEngine.EngineInitParams();
            params.providers = dynamicAdProvider;
            params.imageLoader = new HippyImageLoader() {

                @Override
                public void fetchImage(String imageUri, Callback callback, Object param) {
                    if (TextUtils.isEmpty(imageUri)) {
                        return;
                    }
                    GDTLogger.i("HippyImageLoader param : " + param);
                    boolean localUrl = FeatureSwitch.getBoolean("enableHippyImageLoaderHandleLocalFile", 1, 1);
                    if(localUrl){
                        if(imageUri.startsWith("file://")){
                            GDTLogger.i("HippyImageLoader is local file : "+imageUri);
                            HippyDrawable hippyDrawable = new HippyDrawable();
                            hippyDrawable.setData(imageUri);
                            // With a null callback the local-file branch does not return, so
                            // execution falls through to the network load. onLoadingComplete then
                            // drops the result because the callback is null.
                            if(callback != null){
                                callback.onRequestSuccess(hippyDrawable);
                                return;
                            }
                        }
                    }

                    ImageLoadTask.Options opt = new ImageLoadTask.Options();
                    opt.imageUri = imageUri;
                    ImageLoadListener listener = new ImageLoadListener() {
                        @Override
                        public void onLoadingFailed(String uri, View view, int errorCode) {
                            GDTLogger.i("HippyImageLoader: onLoadingFailed, imageUri = " + uri + "; error code = " + errorCode);
                            if (callback != null) {
                                callback.onRequestFail(null, uri);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap bitmap, Movie movie) {
                            GDTLogger.i("HippyImageLoader: onLoadingComplete, imageUri = " + uri + ";" +
                                    "view = " + view);
                            if (callback == null) {
                                return;
                            }
                            final HippyDrawable hippyDrawable = new HippyDrawable();
                            // An animated result (non-null Movie) with the GIF switch on (default)
                            // is served as a file: the drawable points at a file in the cache dir
                            // named from the URI, and the callback fires from a pool thread. This
                            // branch does not check that the file exists.
                            if (movie != null && FeatureSwitch.getBoolean("enableHippyGifLoad", 1, 1)) {
                               ThreadUtil.getThreadPool().submit(new Runnable() {
                                   @Override
                                   public void run() {
                                       try {
                                           File dir = CacheDirUtil.getCacheDir();
                                           String fileName = FileUtil.getFileName(uri);
                                           final File file = new File(dir, fileName);
                                           GDTLogger.i("HippyImageLoader : is gif path is = " + file.getAbsolutePath());
                                           hippyDrawable.setData(file);
                                           callback.onRequestSuccess(hippyDrawable);
                                       }catch (Throwable throwable){
                                           GDTLogger.e("HippyImageLoader : gif exception ", throwable);
                                           callback.onRequestFail(throwable, uri);
                                       }
                                   }
                               });

                            } else {
                               // With the APNG switch on, the cache path is derived from the URI.
                               // An empty path, whether from a throw or otherwise, falls back to
                               // the bitmap. A non-APNG file also falls through to the bitmap
                               // below.
                               if(FeatureSwitch.getBoolean("hippyRewardenableApngLoad",0,1)){
                                   String filePath = "";
                                   try {
                                       File dir = CacheDirUtil.getCacheDir();
                                       String fileName = FileUtil.getFileName(uri);
                                       final File file = new File(dir, fileName);
                                       filePath = file.getAbsolutePath();
                                   }catch (Throwable throwable){
                                       GDTLogger.e("HippyImageLoader",throwable);
                                   }
                                   GDTLogger.i("HippyImageLoader : file path is = "+filePath);
                                   if(TextUtils.isEmpty(filePath)){
                                       hippyDrawable.setData(bitmap);
                                       callback.onRequestSuccess(hippyDrawable);
                                       return;
                                   }
                                   // APNGParser.isAPNG reads the cached file. Only an APNG is
                                   // decoded on a pool thread and returned as an APNGDrawable
                                   // tagged "apng", and the early return stops the bitmap path
                                   // from answering a second time.
                                   if(APNGParser.isAPNG(filePath)){
                                       GDTLogger.i("HippyImageLoader : is apng");
                                       final String finalFilePath = filePath;
                                       ThreadUtil.getThreadPool().submit(new Runnable() {
                                           @Override
                                           public void run() {
                                               try{
                                                   FileLoader fileLoader = new FileLoader(finalFilePath);
                                                   APNGDrawable apngDrawable = new APNGDrawable(fileLoader);
                                                   apngDrawable.setLoopLimit(-1);
                                                   hippyDrawable.setDrawable(apngDrawable);
                                                   hippyDrawable.setImageType("apng");
                                                   callback.onRequestSuccess(hippyDrawable);
                                               }catch (Throwable throwable){
                                                   GDTLogger.e("HippyImageLoader ", throwable);
                                                   // Unlike the other failure paths, this one passes
                                                   // the fixed text "apng error" instead of the URI as
                                                   // the second argument.
                                                   callback.onRequestFail(throwable, "apng error");
                                               }

                                           }
                                       });
                                       return;
                                   }
                               }
                                // The fallback for every non-animated case (switch off, or a file
                                // that is not APNG) is the decoded bitmap, delivered on the
                                // listener's thread.
                                hippyDrawable.setData(bitmap);
                                callback.onRequestSuccess(hippyDrawable);
                            }
                        }

                        @Override
                        public void onLoadingStatus(String uri, boolean loading) {
                            GDTLogger.d("HippyImageLoader: onLoadingStatus, imageUri = " + uri);
                        }
                    };
                    opt.listener = listener;
                    ImageLoadTask task = new ImageLoadTask(opt);
                    // Submitted to the general pool, so fetchImage returns at once and results
                    // arrive asynchronously through the listener.
                    ThreadUtil.getThreadPool().submit(task);
                }
            };
            // The params are only stored here. Whatever later starts a Hippy engine through
            // DKEngine picks up this provider list and image loader.
            DKEngine.setGlobalInitParams(params);
            DynamicAdConfig.getInstance().setPageDataLoader(new PageDataLoader());
        } catch (Throwable t) {
            GDTLogger.e(TAG, t);
        }
    }

    /**
     * Skipped entirely when the plugin config is disabled. Otherwise, after hippyInitDelayTime
     * seconds (default 2, so 2000 ms), the SO config is refreshed and then front-end sources are
     * preloaded, in that order. The multiplication uses 1000L, so large second counts are computed
     * in long.
     */
    void schedulePreloadDynamicData() {
        if (PluginConfig.getInstance().isDisabled()) {
            return;
        }
        final int timeInSeconds = FeatureSwitch.getInt("hippyInitDelayTime", 2);
        ThreadUtil.getScheduledPool().schedule(new Runnable() {

            @Override
            public void run() {
                initPlayableSOConfig();
                DKEngine.preloadFrontEndSrc();
            }

        }, timeInSeconds * 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Defaults to off. The value is read once per initDsdkConfig call and logged.
     */
    private boolean isCheckAllModuleBundleMD5() {
        boolean isCheckAllModuleBundleMD5 = FeatureSwitch.getBoolean("checkAllModuleBundleMD5", 0, 1);
        GDTLogger.i(TAG + "[isCheckAllModuleBundleMD5] wuji switch is on: " + isCheckAllModuleBundleMD5);
        return isCheckAllModuleBundleMD5;
    }

    /**
     * usePadDeviceType is a comma-separated list compared as text against the decimal form of
     * TADDeviceTypeCompat.a(), with each entry trimmed. For example, the list "7, 9" with a value
     * of 9 matches "9" and yields "aPad". An empty switch, or no match, gives "android".
     */
    private String getPlatform() {
        int deviceType = TADDeviceTypeCompat.a();
        String platform = "android";
        String usePadDeviceType = FeatureSwitch.getString(null, "usePadDeviceType", "");
        if (!TextUtils.isEmpty(usePadDeviceType)) {
            String[] array = usePadDeviceType.split(",");
            for (String type : array) {
                if (String.valueOf(deviceType).equals(type.trim())) {
                    platform = "aPad";
                    break;
                }
            }
        }
        GDTLogger.i(TAG + "[getPlatform] deviceType: " + deviceType + ", platform: " + platform);
        return platform;
    }

    /**
     * The Hippy web view class is always injected. The two player classes are injected only while
     * hippyVideoPlayerInjectSwitch is on (default on). A throw is logged and stops the rest of
     * this method only.
     */
    private void injectDsdkClass(){
        try{
            GDTLogger.i("injectHippyClass");
            DKConfiguration.setDKWebView(TGHippyWebView.class);
            if (FeatureSwitch.getBoolean("hippyVideoPlayerInjectSwitch", 1, 1)){
                DKConfiguration.setPlayerClass(TGHippyVideoView.class);
                DKConfiguration.setGLPlayerClass(TGGLHippyVideoView.class);
            }
        }catch (Throwable throwable){
            GDTLogger.e("injectHippyClass catch："+throwable);
        }
    }
    /**
     * A custom name wins only when it is non-empty and AppEnvUtil also reports it valid. Otherwise
     * the name comes from the app status. getAppVersion applies the same rule to the version.
     */
    private String getAppName() {
        String customAppName = AppEnvUtil.getCustomAppName();
        if (!TextUtils.isEmpty(customAppName) &&
                AppEnvUtil.isCustomAppNameValid()) {
            return customAppName;
        }
        return GDTADManager.getInstance().getAppStatus().getAPPName();
    }

    private String getAppVersion() {
        String customAppVersion = AppEnvUtil.getCustomAppVersion();
        if (!TextUtils.isEmpty(customAppVersion) &&
                AppEnvUtil.isCustomAppVersionValid()) {
            return customAppVersion;
        }
        return GDTADManager.getInstance().getAppStatus().getAPPVersion();
    }

    /**
     * Returns null when no module info is cached for "pcad-reward", and the caller then leaves the
     * key out of the global params.
     */
    private String getPCADRewardMd5() {
        ModuleInfo moduleInfo = ModuleConfigCache.getModuleInfo("pcad-reward");
        if (moduleInfo != null) {
            return moduleInfo.getMd5();
        }
        return null;
    }

    /**
     * 初始化 DSDK 监控上报内容
     */
    private void initDSDKMetricReport() {
        // Off by default. When off, metric reporting is explicitly disabled before returning. When
        // on, every parameter can be overridden by FeatureSwitch, with defaults of 10000 for the
        // max count, 10 for the count threshold, 60000 ms for the interval threshold and flush
        // enabled, passed to MetricReportConfig in that order after the URL.
        boolean enableDSDKMonitor = FeatureSwitch.getBoolean("dsdkMetricReporterSwtich", 0, 1);
        if (!enableDSDKMonitor) {
            GDTLogger.i("DsdkInitManager: [initDSDKMetricReport] dsdk metric reporter switch is off");
            DKConfiguration.setEnableMetricReport(false);
            return;
        }

        DKConfiguration.setEnableMetricReport(true);
        String url = FeatureSwitch.getString(null, "dsdkMetricReporterUrl",
                "https://metrics.adsdk.example/monitor_report");
        int maxCount = FeatureSwitch.getInt("dsdkMRMaxCount", 10000);
        int countThreshold = FeatureSwitch.getInt("dsdkMRCountThreshold", 10);
        long intervalThreshold = FeatureSwitch.getLong("dsdkMRIntervalMillisThreshold", 60000L);
        boolean enableFlush = FeatureSwitch.getBoolean("dsdkMREnableFlush", 1, 1);

        DKConfiguration.setMetricReportConfig(new MetricReportConfig(
                url, maxCount, countThreshold, intervalThreshold, enableFlush));
    }
}
