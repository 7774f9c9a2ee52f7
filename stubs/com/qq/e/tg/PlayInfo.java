// Stand-in for the GDT ad SDK, not served: PlayInfo, only what the project calls: what an
// alpha-video player is to play, for which app.
package com.qq.e.tg;

public class PlayInfo {

    private String appId;

    public String getAppId() { return appId; }

    public void setAppId(String appId) { this.appId = appId; }
}
