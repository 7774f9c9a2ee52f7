/*
 * Runs on the main thread after TangramAlphaVideoInitTask succeeds, creating the alpha video
 * widget from the given factory and storing it on the task's view.
 */
package com.qq.e.tg;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.pi.TangramAlphaVideoPlayer;
import com.qq.e.comm.pi.TangramWidget;

class TangramAlphaVideoPlayerBinder implements Runnable {
    private TangramAlphaVideoInitTask owner;
    private POFactory poFactory;

    TangramAlphaVideoPlayerBinder(TangramAlphaVideoInitTask owner, POFactory poFactory) {
        this.owner = owner;
        this.poFactory = poFactory;
    }

    @Override
    public void run() {
        TangramWidget widget =
                poFactory.getTangramWidget(owner.view.context, "tangram_alpha_video");
        // A widget of another type is ignored, and the null check below decides success, so a
        // player already stored on the view is kept and used.
        if (widget instanceof TangramAlphaVideoPlayer) {
            owner.view.videoPlayer = (TangramAlphaVideoPlayer) widget;
        }
        if (owner.view.videoPlayer != null) {
            owner.view.videoPlayer.setPlayInfo(owner.view.playInfo);
            // On success the play info is applied and the listener notified if one is set; without
            // a listener the player is still attached, with no notification.
            if (owner.view.initListener != null) {
                owner.view.initListener.onInitialed(owner.view.getVideoView());
                return;
            }
            return;
        }
        owner.view.onInitFailed();
    }
}
