// Stand-in for the GDT ad SDK, not served: AdInfo, only what the project calls. No ad is ever
// loaded here, so an AdInfo carries no fields of a real ad.
package com.qq.e.comm.plugin.base.ad.model;

public class AdInfo {

    /** An ad's extended link (its kind and target). */
    public static class ExtendLink {
        private int extendLinkType;

        public int getExtendLinkType() { return extendLinkType; }
    }

    private String traceId;
    private String quickAppUrl;
    private String wxAppId;
    private String cl;
    private ExtendLink extendLink;
    private boolean weChatCanvasAd;

    public String getTraceId() { return traceId; }

    public String getQuickAppUrl() { return quickAppUrl; }

    public boolean isWeChatCanvasAd() { return weChatCanvasAd; }

    public ExtendLink getExtendLink() { return extendLink; }

    public String getWXAppId() { return wxAppId; }

    public String getCl() { return cl; }
}
