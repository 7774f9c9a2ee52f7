/*
 * Wraps a GDTVideoView in a centred, full-size child slot of a FrameLayout so it can act as a
 * DKVideoPlayer. Player commands are forwarded to the inner view, and its playback events are
 * turned into calls on the caller's OnVideoPlayListener. When setVideoParams enables
 * downloading-with-play, start() or auto-play on ready first requests a one-time partial download
 * and then starts a one-time stuck checker; the first stall asks for one more download. Object-fit
 * is done by scaling this whole view, and onDestroy stops the checker, releases the player and
 * reports events.
 */
package com.qq.e.comm.plugin.base.media.hippy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.plugin.base.media.video.GdtMediaPlayingChecker;
import com.qq.e.comm.plugin.base.media.video.StuckListener;
import com.qq.e.comm.plugin.g.a.EventReporter;
import com.qq.e.comm.plugin.g.a.ReportParam;
import com.qq.e.comm.plugin.l.FeatureSwitch;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TGHippyVideoView extends FrameLayout implements com.tencent.ams.dsdk.view.video.DKVideoPlayer {

    private static final String TAG = "TGHippyVideoView: ";
    /**
     * Last path given to setVideoPath; partial download requests read it, and setVideoParams
     * passes it on, so the path should be set before the params.
     */
    String mVideoPath;
    GDTVideoView mGDTVideoView;
    /**
     * Kept even when it cannot be applied yet, so onVideoReady can reapply it once the decoded
     * size is known.
     */
    com.tencent.ams.dsdk.view.video.DKVideoPlayer.ObjectFit mObjectFit = com.tencent.ams.dsdk.view.video.DKVideoPlayer.ObjectFit.CONTAIN;
    private GdtMediaPlayingChecker mGdtMediaPlayingChecker;
    private OnVideoPlayListener mOnVideoPlayListener;
    /**
     * Becomes true on the first setMute while the switch is on, so setCustomAllowPlayWithSound is
     * set once, from that first mute state, and never again.
     */
    private AtomicBoolean mFirstMuteCall = new AtomicBoolean(false);
    /**
     * Read in onVideoReady; when true, playback starts by itself as soon as the video is ready.
     */
    boolean mIsAutoPlay;
    /**
     * Stays -1 until setVideoParams reads it; it is passed to both the partial download and the
     * stall-time download.
     */
    double mDownloadRate = -1;/*下载比例*/
    boolean mIsSupportDownloadingWithPlay;/*是否支持边下边播*/
    /**
     * Shared by start() and the auto-play path so that, whichever runs first, only one partial
     * download is requested per instance.
     */
    protected AtomicBoolean mPartialDownloadProcessed = new AtomicBoolean(false);
    /**
     * Keeps the stuck checker from being started twice; onDestroy sets it back to false.
     */
    protected AtomicBoolean mHasStartChecker = new AtomicBoolean(false);
    /**
     * Only the one-argument constructor sets this; when true, onPlay fires on the first rendered
     * frame instead of on onVideoStart.
     */
    boolean mEnableCallbackPlayOnFirstFrame = false;
    /**
     * Set at the end of onVideoReady; reportOnDestroy uses it to decide whether to send the extra
     * ready event.
     */
    volatile boolean mHasReady = false;


    /**
     * Sets the mute state and render mode 4 up front, and leaves first-frame onPlay off.
     */
    public TGHippyVideoView(Context context, boolean isSilent) {
        super(context, null, 0);
        mGDTVideoView = new GDTVideoView(context);
        if (isSilent) {
            mGDTVideoView.mute();
        } else {
            mGDTVideoView.unmute();
        }
        mGDTVideoView.setRenderMode(4);
        // The player fills this view. Centring keeps it in the middle when scaling is applied.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mGDTVideoView, layoutParams);
    }

    /**
     * Unlike the other constructor, sets no mute state or render mode, but reads the first-frame
     * onPlay switch.
     */
    public TGHippyVideoView(Context context) {
        super(context, null, 0);
        mGDTVideoView = new GDTVideoView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mEnableCallbackPlayOnFirstFrame = FeatureSwitch.isEnabled("enableCallbackPlayOnFirstFrame", 1, 1);
        addView(mGDTVideoView, layoutParams);
    }

    @Override
    public void setVideoPath(String videoPath) {
        GDTLogger.i(TAG + "setVideoPath = " + videoPath);
        mVideoPath = videoPath;
        if (mGDTVideoView != null) {
            mGDTVideoView.setVideoPath(videoPath);
        }
    }

    @Override
    public void start() {
        GDTLogger.i(TAG + "start");
        if (mGDTVideoView != null) {
            // The download request goes out before playback starts, and the checker only after, so
            // it watches a video that is already running.
            processPartialDownload();
            mGDTVideoView.start();
            startChecker();
        }
    }

    @Override
    public void pause() {
        GDTLogger.i(TAG + "pause");
        if (mGDTVideoView != null) {
            mGDTVideoView.pause();
        }
    }

    @Override
    public void stop() {
        GDTLogger.i(TAG + "stop");
        if (mGDTVideoView != null) {
            mGDTVideoView.stop();
        }
    }

    @Override
    public void setMute(boolean isMute) {
        GDTLogger.i(TAG + "setMute = " + isMute);
        // Only the first call made while the switch is on decides the custom play-with-sound
        // setting; later calls only mute or unmute.
        if (FeatureSwitch.isEnabled("allowHippyVideoSetPlayWithSound", 1, 1)) {
            if (mFirstMuteCall.compareAndSet(false, true)) {
                if (mGDTVideoView != null) {
                    GDTLogger.i(TAG + "setCustomAllowPlayWithSound come in: " + isMute);
                    mGDTVideoView.setCustomAllowPlayWithSound(!isMute);
                }
            }
        }

        if (mGDTVideoView != null && isMute) {
            mGDTVideoView.mute();
        } else {
            mGDTVideoView.unmute();
        }
    }

    @Override
    public boolean isPlaying() {
        return mGDTVideoView != null && mGDTVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        return mGDTVideoView != null ? mGDTVideoView.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mGDTVideoView != null ? mGDTVideoView.getCurrentPosition() : 0;
    }

    @Override
    public void setVideoPlayListener(final OnVideoPlayListener listener) {
        // A null listener is ignored, and any listener set earlier stays in place.
        if (listener != null && mGDTVideoView != null) {
            this.mOnVideoPlayListener = listener;
            mGDTVideoView.setVideoPlayListener(new GDTVideoView.VideoListener() {
                @Override
                public void onBeforePrepare() {
                    GDTLogger.i(TAG + "onBeforePrepare");
                }

                @Override
                public void onSeekComplete(int position) {
                    GDTLogger.i(TAG + "onSeekComplete = " + position);
                }

                @Override
                public boolean onFirstFrameRendered() {
                    GDTLogger.i(TAG + "onFirstFrameRendered");
                    if (mEnableCallbackPlayOnFirstFrame) {
                        listener.onPlay();
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onVideoReady() {
                    GDTLogger.i(TAG + "onVideoReady");
                    // The decoded size is known by now, so a fit that returned early on a zero
                    // height is applied here.
                    setObjectFit(mObjectFit);
                    listener.onReady();
                    // Same steps as start(), so auto-play gets the same one-time download and
                    // checker.
                    if (mIsAutoPlay) {
                        processPartialDownload();
                        mGDTVideoView.start();
                        startChecker();
                    }
                    mHasReady = true;
                }

                @Override
                public void onVideoStart() {
                    GDTLogger.i(TAG + "onVideoStart");
                    // With first-frame mode on, onPlay was already sent from onFirstFrameRendered;
                    // this skips a second call.
                    if (!mEnableCallbackPlayOnFirstFrame) {
                        listener.onPlay();
                    }
                    if (mIsSupportDownloadingWithPlay) {
                        StatTracer.trackEvent(1022077, 0, null);
                    }
                    // Sent on every start, while the tracker event above is sent only when
                    // downloading-with-play is on.
                    EventReporter.report(207102L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                }

                @Override
                public void onVideoComplete() {
                    GDTLogger.i(TAG + "onVideoComplete");
                    // The complete, error and start handlers all end with the same report carrying
                    // the downloading-with-play flag.
                    listener.onEnded();
                    if (mIsSupportDownloadingWithPlay) {
                        StatTracer.trackEvent(1022078, 0, null);
                    }
                    EventReporter.report(207103L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                }

                @Override
                public void onVideoError() {
                    GDTLogger.i(TAG + "onVideoError");
                    listener.onError(-1, "GDTVideoView error");
                    if (mIsSupportDownloadingWithPlay) {
                        StatTracer.trackEvent(1022079, 0, null);
                    }
                    EventReporter.report(207104L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                }

                @Override
                public void onVideoStop() {
                    GDTLogger.i(TAG + "onVideoStop");
                }

                @Override
                public void onVideoPause() {
                    GDTLogger.i(TAG + "onVideoPause");
                    listener.onPause();
                }

                @Override
                public void onVideoResume() {
                    GDTLogger.i(TAG + "onVideoResume");
                    // A resume is reported to the listener as a new onPlay; a stop is only logged.
                    listener.onPlay();
                }
            });
        }
    }

    /**
     * Does nothing until setVideoParams has turned on downloading-with-play and built the checker,
     * so a start() made earlier starts no checker.
     */
    final void startChecker() {
        if (!mIsSupportDownloadingWithPlay) {
            GDTLogger.i(TAG + "[startChecker] not support download with play");
            return;
        }
        if (mGdtMediaPlayingChecker == null) {
            GDTLogger.i(TAG + "[startChecker] gdtMediaPlayingChecker is null");
            return;
        }
        // Only the first caller starts the check; it can start again only after onDestroy resets
        // the flag.
        if (mHasStartChecker.compareAndSet(false, true)) {
            mGdtMediaPlayingChecker.startStuckCheck();
            GDTLogger.i(TAG + "[startChecker] startStuckCheck");
        }
    }

    /**
     * With downloading-with-play off this returns at once; otherwise it requests one partial
     * download of mVideoPath at mDownloadRate.
     */
    final void processPartialDownload() {
        if (!mIsSupportDownloadingWithPlay) {
            GDTLogger.i(TAG + "processPartialDownload, not supportDownloadingWithPlay, don't need to download");
            return;
        }
        if (mPartialDownloadProcessed.compareAndSet(false, true)) {
            GDTLogger.i(TAG + "processPartialDownload start");
            TGHippyVideoViewUtil.processPartialDownload(mVideoPath, mDownloadRate);
        } else {
            GDTLogger.i(TAG + "processPartialDownload already done");
        }
    }

    @Override
    public void setVolume(float volume) {
        GDTLogger.i(TAG + "index =" + volume);
        if (mGDTVideoView != null) {
            mGDTVideoView.setVolume(volume);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        GDTLogger.i(TAG + "setAutoPlay =" + autoPlay);
        mIsAutoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        GDTLogger.i(TAG + "setLoop =" + loop);
        if (mGDTVideoView != null) {
            mGDTVideoView.setLoop(loop);
        }
    }

    /**
     * Scales this view by ratio = (videoW/videoH)/(viewW/viewH). For a 1920x1080 video in a
     * 1080x1080 view, ratio is about 1.778: CONTAIN gives scaleY about 0.5625, so the view shrinks
     * to about 608 px tall, and COVER gives scaleX 1.778. Any other fit resets both scales to 1.
     */
    @Override
    public void setObjectFit(final ObjectFit objectFit) {
        if (objectFit == null) {
            return;
        }
        mObjectFit = objectFit;
        if (mGDTVideoView != null) {
            GDTLogger.i(TAG + "setObjectFit =" + objectFit.name());
            float decoderVideoWidth = mGDTVideoView.getDecoderVideoWidth();
            float decoderVideoHeight = mGDTVideoView.getDecoderVideoHeight();
            GDTLogger.i(TAG + "decoderVideoWidth =" + decoderVideoWidth + " decoderVideoHeight = " + decoderVideoHeight);
            // Returning before any division means a not-yet-decoded video leaves the scale as it
            // was; onVideoReady retries.
            if (decoderVideoHeight == 0) {
                GDTLogger.i(TAG + "videoHeight = 0 return ");
                return;
            }
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            GDTLogger.i(TAG + "viewWidth = " + viewWidth + " viewHeight = " + viewHeight);
            // A view that is not yet laid out has zero height, so no ratio can be formed.
            if (viewHeight == 0) {
                GDTLogger.i(TAG + "viewHeight = 0 return ");
                return;
            }

            float videoRatio = decoderVideoWidth / decoderVideoHeight;
            float screenRatio = viewWidth / viewHeight;
            GDTLogger.i(TAG + "videoRatio =" + videoRatio + " screenRatio = " + screenRatio);
            if (screenRatio == 0) {
                GDTLogger.i(TAG + "screenRatio = 0 return ");
                return;
            }

            float ratio = videoRatio / screenRatio;

            GDTLogger.i(TAG + "scaleX =" + ratio);
            // At 1 or above the video is wider than the view, so CONTAIN shrinks the height and
            // COVER stretches the width.
            if (ratio >= 1) {
                if (mObjectFit == ObjectFit.CONTAIN) {
                    setScaleX(1);
                    setScaleY(1 / ratio);
                } else if (mObjectFit == ObjectFit.COVER) {
                    setScaleX(ratio);
                    setScaleY(1);
                } else {
                    setScaleX(1);
                    setScaleY(1);
                }
            } else {
                // Below 1 the video is narrower than the view, e.g. ratio 0.5 gives CONTAIN scaleX
                // 0.5 and COVER scaleY 2.
                if (mObjectFit == ObjectFit.CONTAIN) {
                    setScaleX(ratio);
                    setScaleY(1);
                } else if (mObjectFit == ObjectFit.COVER) {
                    setScaleX(1);
                    // The ratio is 0 when the decoded width is 0; then only scaleX is reset.
                    if (ratio != 0) {
                        setScaleY(1 / ratio);
                    }
                } else {
                    setScaleX(1);
                    setScaleY(1);
                }
            }
        }
    }

    /**
     * Poster URLs are accepted but have no effect on this player.
     */
    @Override
    public void setVid(String videoPosterUrl) {
    }

    @Override
    public void seekTo(int position) {
        GDTLogger.i(TAG + "seekTo =" + position);
        if (mGDTVideoView != null) {
            mGDTVideoView.seekTo(position);
        }
    }

    /**
     * Missing keys give a rate of -1 and downloading-with-play off. A new checker is built on each
     * call, with the current path and listener handed to the helper.
     */
    @Override
    public void setVideoParams(JSONObject videoParam) {
        GDTLogger.i(TAG + "videoParams = " + videoParam);
        mDownloadRate = AdJsonUtil.optDouble(videoParam, "download_raito", -1.0);
        mIsSupportDownloadingWithPlay = AdJsonUtil.optBoolean(videoParam, "downloading_with_play", false);
        TGHippyVideoViewUtil.setVideoParams(mGDTVideoView, mVideoPath, mOnVideoPlayListener, videoParam);
        mGdtMediaPlayingChecker = TGHippyVideoViewUtil.initStuckCheck(mGDTVideoView, mIsSupportDownloadingWithPlay, 3, new StuckListener() {
            // Belongs to this listener, so each setVideoParams call brings its own once-only stall
            // download.
            private boolean mHadAssurePartialStart /* 兜底预加载标识, 避免重复预加载*/= false;

            @Override
            public void stuck() {
                GDTLogger.i(TAG + "[stuck] video is stuck");
                // Only the first stall is reported and triggers a download; later stalls are just
                // logged.
                if (!mHadAssurePartialStart) {
                    EventReporter.report(207101L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                    TGHippyVideoViewUtil.assurePartialDownload(mVideoPath, mDownloadRate);
                    mHadAssurePartialStart = true;
                }
            }

            @Override
            public void playing() {
                GDTLogger.i(TAG + "[playing] video resume to play");
            }
        });
    }

    /**
     * Stops the checker before releasing the player, then reports; the flag reset lets
     * startChecker run again.
     */
    @Override
    public void onDestroy() {
        GDTLogger.i(TAG + "onDestroy");
        if (mGdtMediaPlayingChecker != null) {
            mGdtMediaPlayingChecker.stopStuckCheck();
            mHasStartChecker.compareAndSet(true, false);
        }
        if (mGDTVideoView != null) {
            mGDTVideoView.release();
        }
        reportOnDestroy();
    }

    /**
     * The destroy event is always sent; the second one only if the video reached onVideoReady.
     */
    private void reportOnDestroy() {
        EventReporter.report(207105L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
        if (mHasReady) {
            EventReporter.report(207106L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
        }
    }

    /**
     * Returns the wrapper, not the inner player, so the scaling from setObjectFit is what the host
     * shows.
     */
    @Override
    public View getView() {
        return this;
    }
}
