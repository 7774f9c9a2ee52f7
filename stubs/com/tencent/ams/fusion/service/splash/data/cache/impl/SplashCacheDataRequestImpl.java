// Stand-in for the maker's ad SDK (AMS), not served: SplashCacheDataRequestImpl, only what the project calls.
package com.tencent.ams.fusion.service.splash.data.cache.impl;

public class SplashCacheDataRequestImpl {

    public void setDate(Object p0) {}

    public void setAppId(Object p0) {}

    public void setHotLaunch(Object p0) {}

    public void setPlacementId(Object p0) {}

    public void setCustomRequestParams(Object p0) {}
}
