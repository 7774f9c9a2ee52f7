// Stand-in for the maker's ad SDK (AMS), not served: DKConfiguration, only what the project calls:
// the dynamic SDK's global settings, kept by name; the log support goes to DLog.
package com.tencent.ams.dsdk.core;

import com.qq.e.comm.plugin.base.dynamic.BundleEventListener;
import com.qq.e.comm.plugin.base.dynamic.UpdateTemplateListener;
import com.tencent.ams.dsdk.monitor.metric.core.MetricReportConfig;
import com.tencent.ams.dsdk.utils.DLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DKConfiguration {

    private static final Map<String, Object> SETTINGS = new ConcurrentHashMap<>();

    private static void set(String key, Object value) {
        if (value == null) {
            SETTINGS.remove(key);
        } else {
            SETTINGS.put(key, value);
        }
    }

    public static Object get(String key) { return SETTINGS.get(key); }

    public static void setLogSupport(DLog.LogSupport logSupport) { DLog.setLogSupport(logSupport); }

    public static void setSoConfigServiceUrl(String url) { set("soConfigServiceUrl", url); }

    public static void setBundleConfigUrl(String url) { set("bundleConfigUrl", url); }

    public static String getBundleConfigUrl() { return (String) get("bundleConfigUrl"); }

    public static void setTemplateServiceConfigUrl(String url) { set("templateUrl", url); }

    public static String getTemplateUrl() { return (String) get("templateUrl"); }

    public static void setCheckAllEncryptTypeModuleBundleMD5(boolean check) { set("checkAllModuleBundleMD5", check); }

    public static void setBundleEventListener(BundleEventListener listener) { set("bundleEventListener", listener); }

    public static void setUpdateTemplateListener(UpdateTemplateListener listener) { set("updateTemplateListener", listener); }

    public static void setUseNewSoLoader(boolean use) { set("useNewSoLoader", use); }

    public static void setDKWebView(Class<?> webViewClass) { set("webViewClass", webViewClass); }

    public static void setPlayerClass(Class<?> playerClass) { set("playerClass", playerClass); }

    public static void setGLPlayerClass(Class<?> playerClass) { set("glPlayerClass", playerClass); }

    public static void setEnableMetricReport(boolean enable) { set("enableMetricReport", enable); }

    public static void setMetricReportConfig(MetricReportConfig config) { set("metricReportConfig", config); }

    public static void setBundleMaxSize(long size) { set("bundleMaxSize", size); }

    public static void setTemplateMaxSize(long size) { set("templateMaxSize", size); }

    public static void setPreloadMaxSize(long size) { set("preloadMaxSize", size); }

    public static void setBundleExpireTime(long millis) { set("bundleExpireTime", millis); }

    public static void setPreloadExpireTIme(long millis) { set("preloadExpireTime", millis); }

    public static void setBundleLoadTimeout(int millis) { set("bundleLoadTimeout", millis); }

    public static void setMaxDeleteFileCount(int count) { set("maxDeleteFileCount", count); }

    public static void setEnableOrganizeThreads(boolean enable) { set("enableOrganizeThreads", enable); }

    public static void setDKImageViewBlurOnChildThread(boolean onChildThread) { set("imageBlurOnChildThread", onChildThread); }
}
