// Stand-in for the GDT ad SDK, not served: OnVideoPlayListener, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

public class OnVideoPlayListener {

    public void onReady() {}

    public void onPlay() {}

    public void onEnded() {}

    public void onError(int p0, String p1) {}

    public void onPause() {}
}
