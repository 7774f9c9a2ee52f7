/*
 * Added after the video is prepared. When the first frame renders it makes the GuideView's
 * VideoView background transparent, and it returns true for every info event.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
    final PreparedListener listener;

    InfoListener(PreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//播放开始时关闭背景颜色
            listener.view.videoView.setBackgroundColor(0x00000000);
        }
        return true;
    }
}
