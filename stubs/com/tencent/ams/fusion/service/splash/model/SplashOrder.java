// Stand-in for the maker's ad SDK (AMS), not served: SplashOrder, only what the project calls.
package com.tencent.ams.fusion.service.splash.model;

public class SplashOrder {

    public String getAdInfo() { return null; }

    public String getUoid() { return null; }

    public int getPvLimit() { return 0; }

    public Object isResourceReady() { return null; }

    public boolean isRealtimeFirstPlayOrder() { return false; }

    public int getPriceMode() { return 0; }

    public Object getOrderType() { return null; }

    public String getCid() { return null; }

    public String getServerData() { return null; }

    public boolean isEmpty() { return false; }

    public String getTemplateId() { return null; }

    public String getModuleVersion() { return null; }

    public String getTemplateContent() { return null; }
}
