// Stand-in for the maker's ad SDK (AMS), not served: SplashCacheDataResponse, only what the project calls.
package com.tencent.ams.fusion.service.splash.data.cache;

import com.tencent.ams.fusion.service.splash.model.SplashPreloadInfo;

public class SplashCacheDataResponse {

    public SplashPreloadInfo getResponse() { return null; }
}
