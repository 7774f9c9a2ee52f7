// Stand-in for the maker's ad SDK (AMS), not served: ServiceManager, only what the project calls.
// The fusion SDK's services: the dynamic service is the project's own DynamicServiceImpl; the
// host registers no config or splash-cache service here, so those are absent (no ad is cached).
package com.tencent.ams.fusion.service;

import android.content.Context;

import com.tencent.ams.fusion.service.config.ConfigService;
import com.tencent.ams.fusion.service.dynamic.DynamicService;
import com.tencent.ams.fusion.service.dynamic.impl.DynamicServiceImpl;
import com.tencent.ams.fusion.service.splash.data.FusionAdapterService;
import com.tencent.ams.fusion.service.splash.data.cache.SplashCacheDataService;
import com.tencent.ams.fusion.service.thread.ThreadService;
import com.tencent.qqpim.sdk.config.SdkGlobals;

public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final DynamicService dynamicService = new DynamicServiceImpl();
    private final FusionAdapterService fusionAdapterService = new FusionAdapterService();
    private final ThreadService threadService = new ThreadService();

    public static ServiceManager getInstance() { return INSTANCE; }

    public DynamicService getDynamicService() { return dynamicService; }

    public ConfigService getConfigService() { return null; }

    public FusionAdapterService getFusionAdapterService() { return fusionAdapterService; }

    public ThreadService getThreadService() { return threadService; }

    public SplashCacheDataService getSplashCacheDataService() { return null; }

    public Context getAppContext() { return SdkGlobals.appContext; }
}
