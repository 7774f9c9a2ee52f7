// Stand-in for the maker's ad SDK (AMS), not served: DKGLVideoPlayer, only what the project calls.
package com.tencent.ams.dsdk.view.video.glvideo;



import org.json.JSONObject;

import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

import android.view.View;

public interface DKGLVideoPlayer {

    View getView();

    void setVid(String s);

    void setVideoPath(String s);

    void start();

    void pause();

    void stop();

    void setMute(boolean b);

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    void setVideoPlayListener(DKVideoPlayer.OnVideoPlayListener listener);

    void setVideoParams(JSONObject jsonObject);

    void setVolume(float v);

    void setAutoPlay(boolean b);

    void setLoop(boolean b);

    void setObjectFit(DKVideoPlayer.ObjectFit objectFit);

    void seekTo(int i);

    void onDestroy();

    void setFormatType(int i);
}
