// Stand-in for the GDT ad SDK, not served: DownloadListener2, only what the project calls.
package com.qq.e.comm.plugin.download;

public class DownloadListener2 {

    public void onStarted() {}

    public void onPaused() {}

    public void onCanceled(boolean requestedByMediaPlayer) {}

    public void onCompleted(boolean requestedByMediaPlayer) {}

    public void onFailed(DownloadError error, boolean requestedByMediaPlayer) {}
}
