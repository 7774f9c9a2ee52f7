/*
 * When the guide video is prepared, starts it, sets it to loop, and installs a VideoInfoListener
 * that clears the view background at the first rendered frame.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final Ap5GGuideActivity activity;

    VideoPreparedListener(Ap5GGuideActivity ap5GGuideActivity) {
        activity = ap5GGuideActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
    }
}
