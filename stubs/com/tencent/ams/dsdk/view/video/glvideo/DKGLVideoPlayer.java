// Stand-in for the maker's ad SDK (AMS), not served: DKGLVideoPlayer, only what the project calls.
package com.tencent.ams.dsdk.view.video.glvideo;



import org.json.JSONObject;

import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

import android.view.View;

public interface DKGLVideoPlayer {

    View getView();

    void setVid(String vid);

    void setVideoPath(String path);

    void start();

    void pause();

    void stop();

    void setMute(boolean mute);

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void setVideoPlayListener(DKVideoPlayer.OnVideoPlayListener listener);

    void setVideoParams(JSONObject jsonObject);

    void setVolume(float v);

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setObjectFit(DKVideoPlayer.ObjectFit objectFit);

    void seekTo(int time);

    void onDestroy();

    void setFormatType(int formatType);
}
