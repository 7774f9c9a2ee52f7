// Stand-in for the GDT ad SDK, not served: VideoPlayer, only what the project calls.
package com.qq.e.tg;

public class VideoPlayer {


    public void setPlayInfo(PlayInfo p0) {}
}
