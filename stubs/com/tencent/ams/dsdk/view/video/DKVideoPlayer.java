// Stand-in for the maker's ad SDK (AMS), not served: DKVideoPlayer, only what the project calls.
package com.tencent.ams.dsdk.view.video;

import org.json.JSONObject;



import android.view.View;

public interface DKVideoPlayer {
    /** How the video fills its view. */
    enum ObjectFit {
        CONTAIN, COVER, FILL
    }

    void setVideoPath(String path);

    void start();

    void pause();

    void stop();

    void setMute(boolean mute);

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    View getView();

    default void setVideoPlayListener(OnVideoPlayListener listener) {}

    void setVolume(float index);

    void setLoop(boolean loop);

    void setVid(String vid);

    void setObjectFit(ObjectFit objectFit);

    void seekTo(int seek);

    void setAutoPlay(boolean flag);

    void onDestroy();






    default void setVideoParams(JSONObject videoParams) {}
    public interface OnVideoPlayListener {
        default void onReady() {}

        default void onPlay() {}

        default void onPause() {}

        default void onEnded() {}

        default void onError(int code, String msg) {}
    }
}
