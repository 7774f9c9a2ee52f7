// Stand-in for the maker's ad SDK (AMS), not served: ServiceManager, only what the project calls.
package com.tencent.ams.fusion.service;

public class ServiceManager {

    public static ServiceManager getInstance() { return null; }

    public static Object getDynamicService() { return null; }

    public static Object getConfigService() { return null; }

    public static Object getFusionAdapterService() { return null; }

    public static Object getThreadService() { return null; }

    public static Object getSplashCacheDataService() { return null; }

    public static Object getAppContext() { return null; }
}
