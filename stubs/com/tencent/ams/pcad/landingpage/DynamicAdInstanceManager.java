// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdInstanceManager, only what the
// project calls: the live dynamic ads, by the id of their engine.
package com.tencent.ams.pcad.landingpage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DynamicAdInstanceManager {

    private static final Map<Integer, DynamicAd> INSTANCES = new ConcurrentHashMap<>();

    public static void addInstance(DynamicAd ad) {
        if (ad != null) {
            INSTANCES.put(ad.getEngineId(), ad);
        }
    }

    public static void removeInstance(DynamicAd ad) {
        if (ad != null) {
            INSTANCES.remove(ad.getEngineId(), ad);
        }
    }

    public static DynamicAd getInstance(int engineId) {
        return INSTANCES.get(engineId);
    }
}
