// Stand-in for the GDT ad SDK, not served: GDTVideoView, only what the project calls.
package com.qq.e.comm.plugin.base.media.video;

import com.qq.e.comm.plugin.base.media.hippy.VideoStateListener;

import com.qq.e.comm.plugin.base.media.hippy.VideoListener;

public interface GDTVideoView {

    void a(String p0);

    void a();

    void b();

    void k();

    void h();

    void i();

    boolean c();

    Object e();

    Object f();
    public static class a_2 {
    
    public void onVideoReady() {}

    public void onVideoStart() {}

    public void onVideoComplete() {}

    public void onVideoError() {}

    public void onVideoStop() {}

    public void onVideoPause() {}

    public void onVideoResume() {}
}

    void a(float p0);

    void b(boolean p0);

    float s();

    float t();

    void a(int p0);

    void m();

    void prepare();

    void setMuted(boolean p0);

    Object getVideoPath();

    void stop();

    void setVideoPath(String p0);

    void play();

    void unmute();

    void mute();

    void setRenderMode(int p0);

    void start();

    void pause();

    void setCustomAllowPlayWithSound(boolean p0);

    boolean isPlaying();

    Object getDuration();

    Object getCurrentPosition();
    public static class VideoListener {
    
    public void onBeforePrepare() {}

    public void onSeekComplete(int i) {}

    public boolean onFirstFrameRendered() { return false; }

    public void onVideoReady() {}

    public void onVideoStart() {}

    public void onVideoComplete() {}

    public void onVideoError() {}

    public void onVideoStop() {}

    public void onVideoPause() {}

    public void onVideoResume() {}
}

    void setVolume(float p0);

    void setLoop(boolean p0);

    float getDecoderVideoWidth();

    float getDecoderVideoHeight();

    void seekTo(int p0);

    void release();

    void unMute();
    public static class VideoStateListener {
    
    public void onVideoReady() {}

    public void onVideoStart() {}

    public void onVideoComplete() {}

    public void onVideoError() {}

    public void onVideoStop() {}

    public void onVideoPause() {}

    public void onVideoResume() {}
}

    Object getVideoWidth();

    Object getVideoHeight();

    Object setVideoPlayListener(VideoListener p0);

    Object setMediaStateListener(VideoStateListener p0);
}
