// Stand-in for the GDT ad SDK, not served: IDynamicVideoView, only what the project calls.
package com.qq.e.comm.pi;

import org.json.JSONObject;

import com.qq.e.comm.plugin.base.media.hippy.DynamicVideoViewWrapperListener;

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

    Object getVideoView();

    void setVideoPath(String p0);

    void playVideo();

    void pauseVideo();

    void stopVideo();

    void setMute(boolean p0);

    Object isVideoPlaying();

    Object getVideoDuration();

    Object getVideoCurrentPosition();

    void setDynamicVideoViewListener(DynamicVideoViewWrapperListener p0);

    void setVideoVolume(float p0);

    void setVideoAutoPlay(boolean p0);

    void setVideoCyclePlay(boolean p0);

    Object getVideoWidth();

    Object getVideoHeight();

    void seekToPosition(int p0);

    void setVideoParams(JSONObject p0);

    void release();
}
