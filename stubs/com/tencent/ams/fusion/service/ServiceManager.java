// Stand-in for the maker's ad SDK (AMS), not served: ServiceManager, only what the project calls.
package com.tencent.ams.fusion.service;

import com.tencent.ams.fusion.service.splash.data.cache.SplashCacheDataService;

import com.tencent.ams.fusion.service.splash.data.FusionAdapterService;

import com.tencent.ams.fusion.service.config.ConfigService;

import com.tencent.ams.fusion.service.dynamic.DynamicService;

import android.content.Context;

public class ServiceManager {

    public static ServiceManager getInstance() { return INSTANCE; }

    private static final ServiceManager INSTANCE = new ServiceManager();

    public static DynamicService getDynamicService() { return null; }

    public static ConfigService getConfigService() { return null; }

    public static FusionAdapterService getFusionAdapterService() { return null; }

    public static Object getThreadService() { return null; }

    public static SplashCacheDataService getSplashCacheDataService() { return null; }

    public static Context getAppContext() { return null; }
}
