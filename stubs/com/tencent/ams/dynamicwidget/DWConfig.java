// Stand-in for the maker's ad SDK (AMS dynamic widget), not served: DWConfig, only what the
// project calls: the dynamic widget's settings (the SDK's Kotlin object, hence INSTANCE).
package com.tencent.ams.dynamicwidget;

public final class DWConfig {

    public static final DWConfig INSTANCE = new DWConfig();

    private boolean landingPageUseXJBundle;
    private int xjPageEngineStackSize;
    private int preWarmTimeout;

    private DWConfig() {}

    public void setLandingPageUseXJBundle(boolean use) { landingPageUseXJBundle = use; }

    public boolean isLandingPageUseXJBundle() { return landingPageUseXJBundle; }

    public void setXjPageEngineStackSize(int size) { xjPageEngineStackSize = size; }

    public int getXjPageEngineStackSize() { return xjPageEngineStackSize; }

    public void setPreWarmTimeout(int timeoutMillis) { preWarmTimeout = timeoutMillis; }

    public int getPreWarmTimeout() { return preWarmTimeout; }
}
