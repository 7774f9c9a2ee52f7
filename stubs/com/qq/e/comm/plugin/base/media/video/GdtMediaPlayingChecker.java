// Stand-in for the GDT ad SDK, not served: GdtMediaPlayingChecker, only what the project calls.
package com.qq.e.comm.plugin.base.media.video;

import java.lang.ref.WeakReference;

public class GdtMediaPlayingChecker {

    public void startStuckCheck() {}

    public void stopStuckCheck() {}

    public void startCheck() {}

    public void stopCheck() {}

    public GdtMediaPlayingChecker() {}

    public GdtMediaPlayingChecker(GDTVideoView videoView, WeakReference<StuckListener> stuckListener) {}

    public void setStuckTimeout(int timeout) {}
}
