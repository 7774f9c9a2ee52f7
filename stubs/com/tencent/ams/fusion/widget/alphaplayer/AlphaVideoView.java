// Stand-in for the maker's ad SDK (AMS), not served: AlphaVideoView, only what the project calls.
// The GL renderer of videos with an alpha channel is not rebuilt: the view shows nothing, and a
// start is answered with an error so that its host falls back.
package com.tencent.ams.fusion.widget.alphaplayer;

import android.content.Context;
import android.view.View;

public class AlphaVideoView extends View {

    /** No alpha video can be rendered here. */
    public static final int ERROR_NO_RENDERER = -1;

    private AlphaPlayer.AlphaPlayerListener listener;
    private PlayInfo playInfo;
    private float volume = 1f;

    public AlphaVideoView(Context context, int rendererType) {
        super(context);
    }

    public void setPlayInfo(PlayInfo playInfo) { this.playInfo = playInfo; }

    public void setPlayerListener(AlphaPlayer.AlphaPlayerListener listener) { this.listener = listener; }

    public void start() {
        if (listener != null) {
            listener.onError(ERROR_NO_RENDERER);
        }
    }

    public void pause() { }

    public void stop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    public void setVolume(float volume) { this.volume = volume; }

    public void setVolumeOff() { volume = 0f; }

    public void setVolumeOn() { volume = 1f; }

    public boolean isPlaying() { return false; }

    public int getDuration() { return 0; }

    public int getPosition() { return 0; }

    public void seekTo(int position) { }
}
