// Stand-in for the GDT ad SDK, not served: OnVideoPlayListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public class OnVideoPlayListener {

    public void onPlay() {}

    public void onReady() {}

    public void onEnded() {}

    public void onError(int p0, String p1) {}

    public void onPause() {}
}
