// Stand-in for the maker's ad SDK (AMS), not served: PlayInfo, only what the project calls.
package com.tencent.ams.fusion.widget.alphaplayer;

public class PlayInfo {

    public void setVideoPath(String videoPath) {}

    public void setLoopPlay(boolean loopPlay) {}

    public void setFormatType(int formatType) {}

    public String getAppId() { return null; }
}
