// Stand-in for the maker's EP splash-ad SDK, not served: a finished splash video is removed from its parent.
package com.tencent.ep.splashAD.adpublic;

import android.media.MediaPlayer;
import android.view.ViewGroup;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final ADVideoSplashView view;

    public VideoCompletionListener(ADVideoSplashView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
