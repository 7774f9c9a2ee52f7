// Stand-in for the GDT ad SDK, not served: interface GDTVideoView, only what the project calls.
package com.qq.e.comm.plugin.base.media.video;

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

    void setVolume(float p0);

    void setLoop(boolean p0);

    float getDecoderVideoWidth();

    float getDecoderVideoHeight();

    void seekTo(int p0);

    void release();

    void unMute();

    Object getVideoWidth();

    Object getVideoHeight();
}
