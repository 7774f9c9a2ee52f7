// Stand-in for the maker's ad SDK (AMS), not served: SplashPreloadInfo, only what the project calls.
package com.tencent.ams.fusion.service.splash.model;

public class SplashPreloadInfo {

    public Object getDate() { return null; }

    public SplashOrder getPreviewOrder() { return null; }

    public SplashOrder getFirstPlayOrder() { return null; }

    public Object getBrandOrderList() { return null; }

    public Object getEffectOrderList() { return null; }
}
