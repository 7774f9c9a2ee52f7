// Stand-in for the maker's ad SDK (AMS), not served: class SoConfigManager, only what the project calls.
package com.tencent.ams.dsdk.fodder;

public class SoConfigManager {

    public static Object getInstance() { return null; }
}
