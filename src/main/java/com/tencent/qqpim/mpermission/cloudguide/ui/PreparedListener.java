/*
 * Once GuideView's video is prepared, starts playback, turns on looping and attaches an
 * InfoListener that clears the background when rendering begins.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final GuideView view;

    PreparedListener(GuideView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnInfoListener(new InfoListener(this));
    }
}
