// Stand-in for the GDT ad SDK, not served: TangramAlphaVideoView, only what its own pieces
// (TangramAlphaVideoInitTask, TangramAlphaVideoPlayerBinder) use: the player is made by the ad
// plugin, which is absent.
package com.qq.e.tg;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.pi.TangramAlphaVideoPlayer;

public class TangramAlphaVideoView {

    public interface InitListener {
        void onInitialed(View videoView);

        void onInitFailed();
    }

    public Context context;

    public PlayInfo playInfo;

    public TangramAlphaVideoPlayer videoPlayer;

    public InitListener initListener;

    private View videoView;

    public View getVideoView() { return videoView; }

    public void onInitFailed() {
        if (initListener != null) {
            initListener.onInitFailed();
        }
    }
}
