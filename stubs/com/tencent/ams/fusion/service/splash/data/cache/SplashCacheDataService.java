// Stand-in for the maker's ad SDK (AMS), not served: SplashCacheDataService, only what the project calls.
package com.tencent.ams.fusion.service.splash.data.cache;

import com.tencent.ams.fusion.service.splash.data.cache.impl.SplashCacheDataRequestImpl;

public class SplashCacheDataService {

    public SplashCacheDataResponse requestSync(SplashCacheDataRequestImpl request) { return null; }
}
