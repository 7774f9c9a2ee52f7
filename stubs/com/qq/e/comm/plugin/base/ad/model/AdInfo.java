// Stand-in for the GDT ad SDK, not served: AdInfo, only what the project calls.
package com.qq.e.comm.plugin.base.ad.model;

public class AdInfo {

    public Object getTraceId() { return null; }

    public String getQuickAppUrl() { return null; }

    public boolean isWeChatCanvasAd() { return false; }

    public static Object getExtendLink() { return null; }

    public static Object getWXAppId() { return null; }

    public static Object getCl() { return null; }
}
