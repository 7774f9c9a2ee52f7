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

    void setVideoPath(String path);

    void playVideo();

    void pauseVideo();

    void stopVideo();

    void setMute(boolean mute);

    boolean isVideoPlaying();

    int getVideoDuration();

    int getVideoCurrentPosition();

    void setDynamicVideoViewListener(OnDynamicVideoViewListener listener);

    void setVideoVolume(float volume);

    void setVideoAutoPlay(boolean autoPlay);

    void setVideoCyclePlay(boolean cyclePlay);

    int getVideoWidth();

    int getVideoHeight();

    void seekToPosition(int position);

    void setVideoParams(JSONObject params);

    void release();
}
