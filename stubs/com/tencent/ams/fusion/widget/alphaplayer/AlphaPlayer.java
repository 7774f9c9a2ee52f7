// Stand-in for the maker's ad SDK (AMS), not served: AlphaPlayer, only what the project calls.
package com.tencent.ams.fusion.widget.alphaplayer;

public class AlphaPlayer {
    public static class AlphaPlayerListener {
    
    public void onPrepared(int width, int height) {}

    public void onStart() {}

    public void onPause() {}

    public void onStop() {}

    public void onSeekComplete() {}

    public void onComplete() {}

    public void onError(int errorCode) {}

    public boolean onInfo(int what, int extra) { return false; }

    public boolean executeTask(Runnable runnable) { return false; }
}
}
