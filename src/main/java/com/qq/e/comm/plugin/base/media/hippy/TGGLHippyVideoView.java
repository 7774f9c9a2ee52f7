/*
 * Wraps an AlphaVideoView in a full-size, centered frame and exposes it as a DKGLVideoPlayer.
 * Source settings such as path, loop and format type are gathered in a PlayInfo and only handed to
 * the inner view when start runs, so they must be set before start or before setAutoPlay(true).
 * Playback events from the inner view are passed on to the caller's listener. The video size from
 * onPrepared is kept so setObjectFit can scale this container to contain or cover its current
 * bounds.
 */
package com.qq.e.comm.plugin.base.media.hippy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;
import com.tencent.ams.dsdk.view.video.glvideo.DKGLVideoPlayer;
import com.tencent.ams.fusion.widget.alphaplayer.AlphaPlayer;
import com.tencent.ams.fusion.widget.alphaplayer.AlphaVideoView;
import com.tencent.ams.fusion.widget.alphaplayer.PlayInfo;
import com.tencent.ams.fusion.widget.alphaplayer.gl.FormatType;

import org.json.JSONObject;

public class TGGLHippyVideoView extends FrameLayout implements DKGLVideoPlayer {
    private static final String TAG = "TGGLHippyVideoView: ";

    private AlphaVideoView mGDTVideoView;
    /**
     * Holds source settings between calls; the inner view receives it only in start, so later
     * edits need another start to apply.
     */
    private PlayInfo mPlayInfo;
    /**
     * Last requested fit mode, kept so onPrepared can apply it again once the video size is known.
     */
    DKVideoPlayer.ObjectFit mObjectFit;
    /**
     * Filled by onPrepared and zero until then, which makes setObjectFit return early.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private static final int RENDERER_TYPE_SURFACE = 1;
    private static final int RENDERER_TYPE_TEXTURE = 2;

    public TGGLHippyVideoView(Context context) {
        super(context, null, 0);
        mPlayInfo = new PlayInfo();

        // Texture rendering is the default; a feature switch value replaces it and is passed to
        // AlphaVideoView unchanged.
        int rendererType = RENDERER_TYPE_TEXTURE;
        rendererType = FeatureSwitch.getInt("dkGLVideoViewRenderMode", rendererType);
        mGDTVideoView = new AlphaVideoView(context, rendererType);

        // The inner view fills this frame, so scaling this container in setObjectFit scales the
        // video with it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mGDTVideoView, params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVid(String vid) {
    }

    @Override
    public void setVideoPath(String path) {
        if (mPlayInfo != null) {
            // Only stored; nothing loads until start hands PlayInfo to the inner view.
            mPlayInfo.setVideoPath(path);
        }
    }

    @Override
    public void start() {
        GDTLogger.d(TAG + "start");
        if (mGDTVideoView != null && mPlayInfo != null) {
            // Pushes every setting gathered so far into the inner view right before playing.
            mGDTVideoView.setPlayInfo(mPlayInfo);
            mGDTVideoView.start();
        }
    }

    @Override
    public void pause() {
        GDTLogger.d(TAG + "pause");
        if (mGDTVideoView != null) {
            mGDTVideoView.pause();
        }
    }

    @Override
    public void stop() {
        GDTLogger.d(TAG + "stop");
        if (mGDTVideoView != null) {
            mGDTVideoView.stop();
        }
    }

    @Override
    public void setMute(boolean mute) {
        GDTLogger.d(TAG + "setMute = " + mute);
        // mute true with an inner view turns volume off; every other case takes the volume-on
        // branch.
        if (mGDTVideoView != null && mute) {
            mGDTVideoView.setVolumeOff();
        } else {
            mGDTVideoView.setVolumeOn();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mGDTVideoView != null) {
            return mGDTVideoView.isPlaying();
        }
        return false;
    }

    @Override
    public int getDuration() {

        int duration = 0;

        if (mGDTVideoView != null) {
            // The player's value is narrowed to int by a cast; 0 is returned when there is no
            // inner view.
            duration = (int) mGDTVideoView.getDuration();
        }

        return duration;
    }

    @Override
    public int getCurrentPosition() {

        int position = 0;

        if (mGDTVideoView != null) {
            position = (int) mGDTVideoView.getPosition();
        }

        return position;
    }

    @Override
    public void setVideoPlayListener(DKVideoPlayer.OnVideoPlayListener listener) {
        // A null listener returns without touching the inner view's listener.
        if (listener == null || mGDTVideoView == null) {
            GDTLogger.d(TAG + "onVideoPlayListener = null || mGDTVideoView = null ");
            return;
        }

        // onStop and onSeekComplete are only logged, and onInfo and executeTask return false, so
        // the caller hears about ready, play, pause, end and error only.
        mGDTVideoView.setPlayerListener(new AlphaPlayer.AlphaPlayerListener() {
            @Override
            public void onPrepared(int width, int height) {
                GDTLogger.d(TAG + "onPrepared ");
                // The size is stored before setObjectFit runs because that method divides by it;
                // applying the stored mode here makes a fit set before preparation take effect.
                mVideoWidth = width;
                mVideoHeight = height;
                setObjectFit(mObjectFit);
                listener.onReady();
            }

            @Override
            public void onStart() {
                GDTLogger.d(TAG + "onStart ");
                listener.onPlay();
            }

            @Override
            public void onPause() {
                GDTLogger.d(TAG + "onPause ");
                listener.onPause();
            }

            @Override
            public void onStop() {
                GDTLogger.d(TAG + "onStop ");
            }

            @Override
            public void onSeekComplete() {
                GDTLogger.d(TAG + "onSeekComplete ");
            }

            @Override
            public void onComplete() {
                GDTLogger.d(TAG + "onComplete ");
                listener.onEnded();
            }

            @Override
            public void onError(int errorCode) {
                GDTLogger.d(TAG + "onError ");
                // The player's error code is passed on with a fixed message.
                listener.onError(errorCode, "TGGLHippyVideoView error");
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public boolean executeTask(Runnable runnable) {
                return false;
            }
        });

    }

    @Override
    public void setVideoParams(JSONObject jsonObject) {
    }

    @Override
    public void setVolume(float volume) {
        GDTLogger.d(TAG + "index =" + volume);
        if (mGDTVideoView != null) {
            mGDTVideoView.setVolume(volume);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // false does nothing; true starts at once with whatever PlayInfo holds, so path and loop
        // must already be set.
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void setLoop(boolean loop) {
        GDTLogger.d(TAG + "setLoop =" + loop);
        if (mPlayInfo != null) {
            mPlayInfo.setLoopPlay(loop);
        }

    }

    @Override
    public void setObjectFit(DKVideoPlayer.ObjectFit objectFit) {
        if (objectFit == null) {
            return;
        }
        mObjectFit = objectFit;
        if (mGDTVideoView != null) {
            GDTLogger.d(TAG + "setObjectFit =" + objectFit.name());
            float videoWidth = mVideoWidth;
            float videoHeight = mVideoHeight;
            // Sizes are zero before prepare or layout. Returning here leaves the previous scale in place
            // until onPrepared applies the stored mode again.
            if (videoHeight == 0) {
                return;
            }

            // The laid-out size is 0 before layout, which returns early without changing the
            // scale.
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            if (viewHeight == 0) {
                return;
            }

            float videoAspectRatio = videoWidth / videoHeight;
            float viewAspectRatio = viewWidth / viewHeight;

            if (viewAspectRatio == 0) {
                return;
            }

            // Scale this container so the video fits or fills it according to the object fit mode
            float aspectRatio = videoAspectRatio / viewAspectRatio;

            // Example: a 1920x1080 video (1.778) in a 1080x1920 view (0.5625) gives about 3.16;
            // CONTAIN keeps scaleX 1 and sets scaleY to about 0.316, COVER sets scaleX to about
            // 3.16. Any other mode resets both scales to 1.
            if (aspectRatio >= 1) {
                if (objectFit == ObjectFit.CONTAIN) {
                    setScaleX(1);
                    setScaleY(1 / aspectRatio);
                } else if (objectFit == ObjectFit.COVER) {
                    setScaleX(aspectRatio);
                    setScaleY(1);
                } else {
                    setScaleX(1);
                    setScaleY(1);
                }
            } else {
                // Example: a 1080x1920 video in a 1920x1080 view gives about 0.316; CONTAIN sets
                // scaleX to 0.316, COVER sets scaleY to about 3.16.
                if (objectFit == ObjectFit.CONTAIN) {
                    setScaleX(aspectRatio);
                    setScaleY(1);
                } else if (objectFit == ObjectFit.COVER) {
                    setScaleX(1);
                    // Stops a division by zero when the video has zero width.
                    if (aspectRatio != 0) {
                        setScaleY(1 / aspectRatio);
                    }

                } else {
                    setScaleX(1);
                    setScaleY(1);
                }

            }
        }

    }

    @Override
    public void seekTo(int position) {
        GDTLogger.d(TAG + "seekTo =" + position);
        if (mGDTVideoView != null) {
            mGDTVideoView.seekTo(position);
        }
    }

    @Override
    public void onDestroy() {

        GDTLogger.d(TAG + "onDestroy");
        if (mGDTVideoView != null) {
            // Only stops the inner view; the view stays attached and PlayInfo is kept.
            mGDTVideoView.stop();
        }

    }

    @Override
    public void setFormatType(int formatType) {

        GDTLogger.d(TAG + "setFormatType：" + formatType);

        if (mPlayInfo != null) {
            // 0 selects ALIGNED and every other value, negatives included, selects COMPRESS; it is
            // used at the next start.
            if (formatType == 0) {
                mPlayInfo.setFormatType(FormatType.ALIGNED);
            } else {
                mPlayInfo.setFormatType(FormatType.COMPRESS);
            }
        }
    }
}
