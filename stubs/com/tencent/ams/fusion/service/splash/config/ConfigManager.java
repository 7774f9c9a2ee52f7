// Stand-in for the maker's ad SDK (AMS), not served: ConfigManager, only what the project calls.
package com.tencent.ams.fusion.service.splash.config;

public class ConfigManager {

    public static ConfigManager getInstance() { return INSTANCE; }

    private static final ConfigManager INSTANCE = new ConfigManager();

    public Object getFirstPlaySelectOrderTaskTimeout() { return null; }

    public Object getRealTimeSelectOrderTaskTimeout() { return null; }

    public long getMaxSelectOrderTimeout() { return 0; }

    public static boolean isEnableDynamicSelectOrder() { return false; }

    public static int getShouldUseLocalSelectOrderResult() { return 0; }

    public static boolean isEnableFusionDynamic() { return false; }
}
