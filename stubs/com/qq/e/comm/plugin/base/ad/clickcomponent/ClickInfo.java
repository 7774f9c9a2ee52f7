// Stand-in for the GDT ad SDK, not served: ClickInfo, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent;

import com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams;

import com.qq.e.comm.plugin.base.ad.model.AdInfo;

import com.qq.e.comm.plugin.base.ad.landing.LandingPageListener;

public class ClickInfo {
    public static class ActionParams {
    }

    public LandingPageListener getLandingPageListener() { return null; }

    public AdInfo getAdInfo() { return null; }

    public ClickInfo.ActionParams getActionParams() { return null; }

    public ClickTargetView getTargetView() { return null; }

    public Object getPosId() { return null; }

    public Object getClickReporter() { return null; }

    public void setClickReported(boolean p0) {}

    public void setDestUrl(String p0) {}

    public Object getRequestInfo() { return null; }

    public Object getReportInfo() { return null; }

    public boolean needContinueAfterWX() { return false; }

    public Object getExtraParams() { return null; }

    public Object getAdData() { return null; }

    public boolean needFallback() { return false; }

    public boolean isIntercepted() { return false; }
}
