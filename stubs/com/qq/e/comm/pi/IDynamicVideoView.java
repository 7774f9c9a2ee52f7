// Stand-in for the GDT ad SDK, not served: IDynamicVideoView, only what the project calls.
package com.qq.e.comm.pi;

import org.json.JSONObject;

import android.view.View;

public interface IDynamicVideoView {
    public interface OnDynamicVideoViewListener {
    
    void onPrepared();

    void onPlayStart();

    void onPlayComplete();

    void onPlayError(int errCode);

    void onPlayStop();

    void onPlayPause();

    void onPlayResume();
}

    View getVideoView();

    void setVideoPath(String p0);

    void playVideo();

    void pauseVideo();

    void stopVideo();

    void setMute(boolean p0);

    boolean isVideoPlaying();

    int getVideoDuration();

    int getVideoCurrentPosition();

    void setDynamicVideoViewListener(OnDynamicVideoViewListener listener);

    void setVideoVolume(float p0);

    void setVideoAutoPlay(boolean p0);

    void setVideoCyclePlay(boolean p0);

    int getVideoWidth();

    int getVideoHeight();

    void seekToPosition(int p0);

    void setVideoParams(JSONObject p0);

    void release();
}
