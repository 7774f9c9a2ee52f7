// Stand-in for the maker's ad SDK (AMS), not served: class ConfigManager, only what the project calls.
package com.tencent.ams.fusion.service.splash.config;

public class ConfigManager {

    public static Object getInstance() { return null; }

    public Object getFirstPlaySelectOrderTaskTimeout() { return null; }

    public Object getRealTimeSelectOrderTaskTimeout() { return null; }

    public long getMaxSelectOrderTimeout() { return 0; }
}
