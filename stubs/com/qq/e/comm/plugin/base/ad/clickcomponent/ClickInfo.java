// Stand-in for the GDT ad SDK, not served: ClickInfo, only what the project calls. What one ad
// click carries along the jump chain; with no ad service, none is ever made by the SDK.
package com.qq.e.comm.plugin.base.ad.clickcomponent;

import android.util.Pair;

import com.qq.e.comm.plugin.base.ad.landing.LandingPageListener;
import com.qq.e.comm.plugin.base.ad.model.AdInfo;

public class ClickInfo {

    public static class ActionParams extends com.qq.e.comm.plugin.base.ad.clickcomponent.chain.node.ActionParams {
    }

    /** The ad request the click belongs to. */
    public static class RequestInfo {
        public String posId;
    }

    /** Sends the click to the ad server; there is none here, so no destination comes back. */
    public static class ClickReporter {
        public Pair<Integer, String> reportClick(ClickInfo clickInfo) { return null; }
    }

    private final AdInfo adInfo = new AdInfo();
    private final ActionParams actionParams = new ActionParams();
    private final RequestInfo requestInfo = new RequestInfo();
    private final ClickReporter clickReporter = new ClickReporter();
    private LandingPageListener landingPageListener;
    private ClickTargetView targetView;
    private boolean clickReported;
    private String destUrl;

    public LandingPageListener getLandingPageListener() { return landingPageListener; }

    public AdInfo getAdInfo() { return adInfo; }

    public ActionParams getActionParams() { return actionParams; }

    public ClickTargetView getTargetView() { return targetView; }

    public String getPosId() { return requestInfo.posId; }

    public ClickReporter getClickReporter() { return clickReporter; }

    public void setClickReported(boolean clickReported) { this.clickReported = clickReported; }

    public void setDestUrl(String destUrl) { this.destUrl = destUrl; }

    public RequestInfo getRequestInfo() { return requestInfo; }

    public Object getReportInfo() { return null; }

    public boolean needContinueAfterWX() { return false; }

    public Object getExtraParams() { return null; }

    public Object getAdData() { return null; }

    public boolean needFallback() { return false; }

    public boolean isIntercepted() { return false; }
}
