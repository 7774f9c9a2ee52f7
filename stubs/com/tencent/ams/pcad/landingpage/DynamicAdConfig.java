// Stand-in for the maker's ad SDK (AMS), not served: class DynamicAdConfig, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class DynamicAdConfig {

    public static Object getInstance() { return null; }
}
