// Stand-in for the maker's ad SDK (AMS), not served: SplashCacheDataRequestImpl, only what the project calls.
package com.tencent.ams.fusion.service.splash.data.cache.impl;

public class SplashCacheDataRequestImpl {

    public void setDate(Object date) {}

    public void setAppId(Object appId) {}

    public void setHotLaunch(Object hotLaunch) {}

    public void setPlacementId(Object placementId) {}

    public void setCustomRequestParams(Object customRequestParams) {}
}
