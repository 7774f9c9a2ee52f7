// Stand-in for the maker's ad SDK (AMS), not served: SplashPreloadInfo, only what the project calls.
package com.tencent.ams.fusion.service.splash.model;

public class SplashPreloadInfo {

    public Object getDate() { return null; }

    public SplashOrder getPreviewOrder() { return null; }

    public SplashOrder getFirstPlayOrder() { return null; }

    public java.util.List<SplashOrder> getBrandOrderList() { return null; }

    public java.util.List<SplashOrder> getEffectOrderList() { return null; }
}
