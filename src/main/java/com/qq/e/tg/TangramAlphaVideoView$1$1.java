package com.qq.e.tg;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.pi.TangramAlphaVideoPlayer;
import com.qq.e.comm.pi.TangramWidget;

/**
 * Runs on the main looper and creates the player widget there.
 */
class TangramAlphaVideoView$1$1 implements Runnable {
    private TangramAlphaVideoView$1 owner;
    private POFactory poFactory;

    TangramAlphaVideoView$1$1(TangramAlphaVideoView$1 owner, POFactory poFactory) {
        this.owner = owner;
        this.poFactory = poFactory;
    }

    @Override
    public void run() {
        TangramWidget widget =
                poFactory.getTangramWidget(owner.view.context, "tangram_alpha_video");
        // Any other widget type is ignored, so a player set earlier is kept.
        if (widget instanceof TangramAlphaVideoPlayer) {
            owner.view.videoPlayer = (TangramAlphaVideoPlayer) widget;
        }
        if (owner.view.videoPlayer != null) {
            owner.view.videoPlayer.setPlayInfo(owner.view.playInfo);
            // The listener is optional; without it the player is only configured.
            if (owner.view.initListener != null) {
                owner.view.initListener.onInitialed(owner.view.getVideoView());
                return;
            }
            return;
        }
        // Reached only when no player is available.
        owner.view.onInitFailed();
    }
}
