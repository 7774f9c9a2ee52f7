// Stand-in for the maker's ad SDK (AMS), not served: PlayInfo, only what the project calls.
package com.tencent.ams.fusion.widget.alphaplayer;

public class PlayInfo {

    public void setVideoPath(String p0) {}

    public void setLoopPlay(boolean p0) {}

    public void setFormatType(int p0) {}

    public String getAppId() { return null; }
}
