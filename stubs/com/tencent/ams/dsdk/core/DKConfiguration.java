// Stand-in for the maker's ad SDK (AMS), not served: DKConfiguration, only what the project calls.
package com.tencent.ams.dsdk.core;

import com.tencent.ams.dsdk.monitor.metric.core.MetricReportConfig;

import com.qq.e.comm.plugin.factory.LogSupport;

import com.qq.e.comm.plugin.base.media.hippy.TGGLHippyVideoView;

import com.qq.e.comm.plugin.base.media.hippy.TGHippyVideoView;

import com.qq.e.comm.plugin.base.media.hippy.TGHippyWebView;

import com.qq.e.comm.plugin.base.dynamic.UpdateTemplateListener;

import com.qq.e.comm.plugin.base.dynamic.BundleEventListener;

public class DKConfiguration {

    public static void setSoConfigServiceUrl(String p0) {}

    public static void setCheckAllEncryptTypeModuleBundleMD5(boolean p0) {}

    public static void setBundleConfigUrl(String p0) {}

    public static Object getBundleConfigUrl() { return null; }

    public static void setBundleEventListener(BundleEventListener p0) {}

    public static void setUpdateTemplateListener(UpdateTemplateListener p0) {}

    public static void setTemplateServiceConfigUrl(String p0) {}

    public static Object getTemplateUrl() { return null; }

    public static void setUseNewSoLoader(boolean p0) {}

    public static void setDKWebView(Class<TGHippyWebView> p0) {}

    public static void setPlayerClass(Class<TGHippyVideoView> p0) {}

    public static void setGLPlayerClass(Class<TGGLHippyVideoView> p0) {}

    public static void setEnableMetricReport(boolean p0) {}

    public static Object setLogSupport(LogSupport p0) { return null; }

    public static void setBundleMaxSize(Object p0) {}

    public static void setTemplateMaxSize(Object p0) {}

    public static void setPreloadMaxSize(Object p0) {}

    public static void setBundleExpireTime(Object p0) {}

    public static void setPreloadExpireTIme(Object p0) {}

    public static void setBundleLoadTimeout(Object p0) {}

    public static void setMaxDeleteFileCount(Object p0) {}

    public static void setEnableOrganizeThreads(boolean p0) {}

    public static void setDKImageViewBlurOnChildThread(boolean p0) {}

    public static Object setMetricReportConfig(MetricReportConfig p0) { return null; }
}
