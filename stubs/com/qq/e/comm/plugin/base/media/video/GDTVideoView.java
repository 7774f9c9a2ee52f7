// Stand-in for the GDT ad SDK, not served: GDTVideoView, only what the project calls: the ad's
// video player view, here Android's VideoView. The shrunk names (a, b, c, ...) some callers use
// are the same operations under the SDK's obfuscated names.
package com.qq.e.comm.plugin.base.media.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.qq.e.comm.plugin.proxy.ProxyEventListener;

import java.io.File;

public class GDTVideoView extends FrameLayout {

    /** Told of the player's state changes. */
    public abstract static class VideoStateListener {
        public void onVideoReady() {}

        public void onVideoStart() {}

        public void onVideoComplete() {}

        public void onVideoError() {}

        public void onVideoStop() {}

        public void onVideoPause() {}

        public void onVideoResume() {}
    }

    /** VideoStateListener under its shrunk name. */
    public abstract static class a_2 extends VideoStateListener {
    }

    /** VideoStateListener with the preparation, seek and first-frame events. */
    public abstract static class VideoListener extends VideoStateListener {
        public void onBeforePrepare() {}

        public void onSeekComplete(int position) {}

        /** True when the listener took the first frame as the start of play. */
        public boolean onFirstFrameRendered() { return false; }
    }

    private final VideoView videoView;
    private MediaPlayer player;
    private VideoStateListener stateListener;
    private String videoPath;
    private boolean loop;
    private boolean muted;
    private float volume = 1f;
    private boolean paused;

    public GDTVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(loop);
            applyVolume();
            if (stateListener != null) {
                stateListener.onVideoReady();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (stateListener != null) {
                stateListener.onVideoComplete();
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (stateListener != null) {
                stateListener.onVideoError();
            }
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && stateListener instanceof VideoListener) {
                ((VideoListener) stateListener).onFirstFrameRendered();
            }
            return false;
        });
    }

    public GDTVideoView(Context context, boolean downloadWithPlay, boolean supportDownloadingWithPlay, Object playerConfig) {
        this(context);
    }

    public void setVideoPlayListener(VideoListener listener) { stateListener = listener; }

    public void setMediaStateListener(VideoStateListener listener) { stateListener = listener; }

    public void setVideoPath(String path) {
        videoPath = path;
        if (stateListener instanceof VideoListener) {
            ((VideoListener) stateListener).onBeforePrepare();
        }
        videoView.setVideoPath(path);
    }

    public String getVideoPath() { return videoPath; }

    /** The view prepares its source as soon as a path is set. */
    public void prepare() { }

    public void play() { start(); }

    /** Plays from the path; the proxy's partial download is the SDK's and not here, the whole file streams. */
    public void play(String path, boolean downloadingWithPlay, boolean partialPlay, File cacheDir, ProxyEventListener listener) {
        if (path != null && !path.equals(videoPath)) {
            setVideoPath(path);
        }
        start();
    }

    public void start() {
        videoView.start();
        if (stateListener != null) {
            if (paused) {
                stateListener.onVideoResume();
            } else {
                stateListener.onVideoStart();
            }
        }
        paused = false;
    }

    public void pause() {
        videoView.pause();
        paused = true;
        if (stateListener != null) {
            stateListener.onVideoPause();
        }
    }

    public void stop() {
        videoView.stopPlayback();
        player = null;
        paused = false;
        if (stateListener != null) {
            stateListener.onVideoStop();
        }
    }

    public void release() {
        videoView.stopPlayback();
        player = null;
        stateListener = null;
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
        if (stateListener instanceof VideoListener) {
            ((VideoListener) stateListener).onSeekComplete(position);
        }
    }

    public boolean isPlaying() { return videoView.isPlaying(); }

    public int getDuration() { return player == null ? 0 : videoView.getDuration(); }

    public int getCurrentPosition() { return player == null ? 0 : videoView.getCurrentPosition(); }

    public int getVideoWidth() { return player == null ? 0 : player.getVideoWidth(); }

    public int getVideoHeight() { return player == null ? 0 : player.getVideoHeight(); }

    public float getDecoderVideoWidth() { return getVideoWidth(); }

    public float getDecoderVideoHeight() { return getVideoHeight(); }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void mute() { setMuted(true); }

    public void unmute() { setMuted(false); }

    public void unMute() { setMuted(false); }

    /** Whether the host lets the video play with sound: the mute state follows it. */
    public void setCustomAllowPlayWithSound(boolean allow) { setMuted(!allow); }

    /** VideoView renders on its own surface; no other mode is had. */
    public void setRenderMode(int mode) { }

    private void applyVolume() {
        if (player != null) {
            float v = muted ? 0f : volume;
            player.setVolume(v, v);
        }
    }

    public void a(String path) { setVideoPath(path); }

    public void a() { start(); }

    public void b() { pause(); }

    public void k() { stop(); }

    public void h() { mute(); }

    public void i() { unmute(); }

    public boolean c() { return isPlaying(); }

    public int e() { return getDuration(); }

    public int f() { return getCurrentPosition(); }

    public void a(a_2 listener) { setMediaStateListener(listener); }

    public void a(float volume) { setVolume(volume); }

    public void b(boolean loop) { setLoop(loop); }

    public float s() { return getDecoderVideoWidth(); }

    public float t() { return getDecoderVideoHeight(); }

    public void a(int position) { seekTo(position); }

    public void m() { release(); }
}
