/*
 * Media info listener that clears the video view's background to fully transparent once the first
 * video frame renders. It reports every info event as handled.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.media.MediaPlayer;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener preparedListener;

    VideoInfoListener(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            preparedListener.activity.videoView.setBackgroundColor(0x00);
        }
        return true;
    }
}
