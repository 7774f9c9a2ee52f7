// Stand-in for the maker's EP splash-ad SDK, not served: a failed splash video is removed from its parent.
package com.tencent.ep.splashAD.adpublic;

import android.media.MediaPlayer;
import android.view.ViewGroup;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private final ADVideoSplashView view;

    public VideoErrorListener(ADVideoSplashView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return true;
    }
}
