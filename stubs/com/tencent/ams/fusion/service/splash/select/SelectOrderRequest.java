// Stand-in for the maker's ad SDK (AMS), not served: SelectOrderRequest, only what the project calls.
package com.tencent.ams.fusion.service.splash.select;

public class SelectOrderRequest {

    public String getDynamicJSBundleID() { return null; }

    public long getTimeout() { return 0; }

    public Object getBrandPlayIndex() { return null; }

    public Object isOneShotFirstPlayNotShowWhenHotLaunch() { return null; }

    public Object getEffectPlayIndex() { return null; }

    public Object isHotLaunch() { return null; }

    public Object isHotLaunchNotShowFirstPlayAd() { return null; }

    public Object isOneShotNotShowWhenHotLaunch() { return null; }

    public Object isOneShotNotShowFirstPlayAd() { return null; }

    public Object getAppId() { return null; }

    public Object getPlacementId() { return null; }

    public Object getCustomRequestParams() { return null; }
}
