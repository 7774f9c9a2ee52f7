// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdInstanceManager, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class DynamicAdInstanceManager {

    public static void removeInstance(DynamicAd p0) {}

    public static void addInstance(DynamicAd p0) {}
}
