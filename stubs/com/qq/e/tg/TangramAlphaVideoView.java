// Stand-in for the GDT ad SDK, not served: TangramAlphaVideoView, only what the project calls.
package com.qq.e.tg;

import android.content.Context;

import com.tencent.ams.fusion.widget.alphaplayer.PlayInfo;

public class TangramAlphaVideoView {

    public Context context;

    public VideoPlayer videoPlayer;

    public interface VideoPlayer {
    }

    public PlayInfo playInfo;

    public InitListener initListener;

    public interface InitListener {
    
    void onInitialed(Object p0);
}

    public Object getVideoView() { return null; }

    public void onInitFailed() {}
}
