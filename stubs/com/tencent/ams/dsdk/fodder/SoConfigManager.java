// Stand-in for the maker's ad SDK (AMS), not served: SoConfigManager, only what the project calls.
package com.tencent.ams.dsdk.fodder;

public class SoConfigManager {

    public static SoConfigManager getInstance() { return INSTANCE; }

    private static final SoConfigManager INSTANCE = new SoConfigManager();

    public static Object updateSoConfig() { return null; }
}
