/*
 * Adapts a generic video player contract onto one of two backends: a custom IDynamicVideoView
 * built by reflection from a class name in GlobalSetting, or a built-in GDTVideoView when that
 * fails. The constructor fixes the choice once, and each playback, query and setting method then
 * forwards to whichever backend exists. Playback events return to the caller's OnVideoPlayListener
 * either through a weakly held DynamicVideoViewWrapperListener (custom path) or an anonymous
 * VideoStateListener (built-in path). On the built-in path only, setVideoParams can enable
 * downloading-with-play, which adds a one-time partial download before play and a stuck checker
 * started after play. Object-fit is done by scaling this whole view.
 */
package com.qq.e.comm.plugin.base.media.hippy;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.IDynamicVideoView;
import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.plugin.base.media.video.GdtMediaPlayingChecker;
import com.qq.e.comm.plugin.base.media.video.StuckListener;
import com.qq.e.comm.plugin.event.report.EventReporter;
import com.qq.e.comm.plugin.event.report.ReportParam;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * After construction exactly one of mDyanmicVideoView and mGDTVideoView is non-null. That is why
 * each forwarding method can try one backend and then the other, and why its trailing default
 * return only covers the case where neither exists.
 */
public class TGDynamicVideoViewWrapper extends FrameLayout implements DKVideoPlayer {

    private static final String TAG = "TGDynamicVideoViewWrapper: ";
    boolean mIsSupportDownloadingWithPlay;                    // 开启下载+播放
    GDTVideoView mGDTVideoView;
    /**
     * Stays -1 until setVideoParams reads the ratio key. It is passed unchanged to the
     * partial-download helpers, so a download started before setVideoParams receives -1.
     */
    double mDownloadRate = -1;
    boolean mIsAutoPlay;                                    // 自动播放
    String mVideoPath;
    private IDynamicVideoView mDyanmicVideoView;            // 自定义DynamicVideoView
    private GdtMediaPlayingChecker mGdtMediaPlayingChecker; // videoView卡顿监听
    private DynamicVideoViewWrapperListener mCustomListener;// DynamicVideoView事件监听
    private DKVideoPlayer.OnVideoPlayListener mOnVideoPlayListener;
    /**
     * Remembered so the fit can be applied again once the built-in player reports ready and the
     * video size is available.
     */
    DKVideoPlayer.ObjectFit mObjectFit = DKVideoPlayer.ObjectFit.CONTAIN;
    /**
     * One-shot guard that keeps processPartialDownload to one helper call per wrapper, whether
     * start() or the autoplay path in onVideoReady reaches it first. onDestroy never resets it.
     */
    protected AtomicBoolean mPartialDownloadProcessed = new AtomicBoolean(false);
    /**
     * Guards startChecker so startCheck runs once. onDestroy clears it after stopCheck, which
     * allows the checker to be started again.
     */
    protected AtomicBoolean mHasStartChecker = new AtomicBoolean(false);

    /**
     * Both backends are added full-size and centered, so the scale factors set by setObjectFit act
     * on the whole wrapper around the video.
     */
    public TGDynamicVideoViewWrapper(Context context) {
        super(context, null, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // custom DynamicVideoView
        mDyanmicVideoView = getCustomDynamicVideoView(context);
        // The custom backend is kept only if it returns a non-null video object that is an Android
        // View, because otherwise it could not be added as a child.
        if (mDyanmicVideoView != null && mDyanmicVideoView.getVideoView() != null && mDyanmicVideoView.getVideoView() instanceof View) {
            addView(mDyanmicVideoView.getVideoView(), layoutParams);
            GDTLogger.i(TAG + "use custom DynamicVideoView：" + mDyanmicVideoView);
        } else {
            //  use videoView
            mGDTVideoView = new GDTVideoView(context);
            addView(mGDTVideoView, layoutParams);
            GDTLogger.i(TAG + "custom DynamicVideoView init failed：" + mDyanmicVideoView);
            GDTLogger.i(TAG + "use GDTVideoView：" + mGDTVideoView);
            // Clears a custom instance that was created but rejected, so every later method falls
            // through to the GDTVideoView branch.
            mDyanmicVideoView = null;
        }
    }

    /**
     * Any failure (unset or unknown class name, no Context constructor, a constructor that throws,
     * or an object that does not implement IDynamicVideoView) ends in null, which tells the
     * constructor to use GDTVideoView.
     */
    private IDynamicVideoView getCustomDynamicVideoView(Context context) {
        try {
            String customDynamicClass = GlobalSetting.getCustomDynamicViewClassName();
            GDTLogger.i(TAG + "customDynamicClass：" + customDynamicClass);
            // With a null class name, Class.forName throws NullPointerException. The catch below
            // handles it and the method falls back to returning null.
            Class<?> customMediaPlayerClazz = Class.forName(customDynamicClass);
            Constructor<?> constructor = customMediaPlayerClazz.getDeclaredConstructor(Context.class);
            // Lets a non-public constructor of the configured class be invoked.
            constructor.setAccessible(true);
            Object object = constructor.newInstance(context);
            GDTLogger.i(TAG + "object：" + object);
            if (object instanceof IDynamicVideoView) {
                return (IDynamicVideoView) object;
            }
        } catch (Throwable th) {
            GDTLogger.e(TAG + "getCustomDynamicVideoView catch：" + th.getMessage());
        }
        return null;
    }

    @Override
    public View getView() {
        // Returns the wrapper rather than the inner backend, so the host lays out and scales the
        // wrapper itself.
        return this;
    }

    @Override
    public void setVideoPath(String path) {
        GDTLogger.i(TAG + "setVideoPath = " + path);
        // Kept even when a custom backend is used. The built-in path reads it later for
        // setVideoParams, partial download and stuck recovery.
        mVideoPath = path;
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            videoView.setVideoPath(path);
            GDTLogger.i(TAG + "dynamicVideoView setVideoPath");
        } else if (gdtVideoView != null) {
            gdtVideoView.setVideoPath(path);
            GDTLogger.i(TAG + "gdtVideoView setVideoPath");
        }
    }

    @Override
    public void start() {
        GDTLogger.i(TAG + "start");
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            videoView.playVideo();
            GDTLogger.i(TAG + "dynamicVideoView play");
        } else if (gdtVideoView != null) {
            // Partial download is requested before play so the helper can start fetching before
            // playback needs data. It does nothing unless downloading-with-play was enabled by
            // setVideoParams.
            processPartialDownload();
            gdtVideoView.play();
            // Runs after play. It needs both the flag and the checker that setVideoParams creates,
            // so calling start() before setVideoParams never starts stuck checking.
            startChecker();
            GDTLogger.i(TAG + "gdtVideoView play");
        }
    }

    @Override
    public void pause() {
        GDTLogger.i(TAG + "pause");
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            videoView.pauseVideo();
            GDTLogger.i(TAG + "dynamicVideoView pause");
        } else if (gdtVideoView != null) {
            gdtVideoView.pause();
            GDTLogger.i(TAG + "gdtVideoView pause");
        }

    }

    @Override
    public void stop() {
        GDTLogger.i(TAG + "stop");
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            videoView.stopVideo();
            GDTLogger.i(TAG + "dynamicVideoView stop");
        } else if (gdtVideoView != null) {
            gdtVideoView.stop();
            GDTLogger.i(TAG + "gdtVideoView stop");
        }
    }

    @Override
    public void setMute(boolean mute) {
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            videoView.setMute(mute);
            GDTLogger.i(TAG + "dynamicVideoView setMute：" + mute);
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView setMute：" + mute);
            if (mute) {
                gdtVideoView.mute();
            } else {
                gdtVideoView.unMute();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            GDTLogger.i(TAG + "dynamicVideoView isPlaying");
            return videoView.isVideoPlaying();
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView isPlaying");
            return gdtVideoView.isPlaying();
        }
        return false;
    }

    @Override
    public int getDuration() {
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            GDTLogger.i(TAG + "dynamicVideoView getDuration");
            return videoView.getVideoDuration();
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView getDuration");
            return gdtVideoView.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            GDTLogger.i(TAG + "dynamicVideoView getCurrentPosition");
            return videoView.getVideoCurrentPosition();
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView getCurrentPosition");
            return gdtVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setVideoPlayListener(OnVideoPlayListener listener) {
        // Stored for setVideoParams, which hands the listener to the built-in helper as it is at
        // that moment.
        mOnVideoPlayListener = listener;
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;

        // A non-null listener with a custom backend goes through the shared wrapper listener.
        // Every other case goes to the built-in setup, which does nothing when the listener or the
        // GDTVideoView is null.
        if (listener != null && videoView != null) {
            // Reuses a single wrapper listener, so calling setVideoPlayListener again only
            // replaces the inner play listener and keeps any object fit already stored in it.
            initListener();
            DynamicVideoViewWrapperListener videoViewListener = mCustomListener;
            if (videoViewListener != null) {
                videoViewListener.setWebInteractVideoPlayListener(listener);
                videoView.setDynamicVideoViewListener(videoViewListener);
            }
        } else {
            GDTLogger.i(TAG + "setVideoPlayListener dynamicVideoView || listener = null");
            setGDTVideoViewPlayListener(listener);
        }
    }

    private void setGDTVideoViewPlayListener(DKVideoPlayer.OnVideoPlayListener listener) {
        GDTVideoView gdtVideoView = mGDTVideoView;
        // Captures the listener in an anonymous VideoStateListener that translates built-in
        // events. Stop is only logged, and resume is reported to the caller as play.
        if (listener != null && gdtVideoView != null) {
            gdtVideoView.setMediaStateListener(new GDTVideoView.VideoStateListener() {
                @Override
                public void onVideoReady() {
                    GDTLogger.d(TAG + "onVideoReady");
                    // The fit is applied again here because the video width and height read in
                    // setObjectFit are expected to be known once the player reports ready.
                    setObjectFit(mObjectFit);
                    listener.onReady();
                    // For the built-in backend, autoplay is handled here rather than in the
                    // player: on ready it runs the same partial download, play and checker steps
                    // that start() does.
                    if (mIsAutoPlay) {
                        processPartialDownload();
                        mGDTVideoView.play();
                        startChecker();
                    }
                }

                @Override
                public void onVideoStart() {
                    GDTLogger.d(TAG + "onVideoStart");
                    listener.onPlay();
                    // The stat event is tracked only when downloading-with-play is on. The report
                    // below is always sent, with the flag as a parameter.
                    if (mIsSupportDownloadingWithPlay) {
                        StatTracer.trackEvent(1022077, 0, null);
                    }
                    EventReporter.report(207102L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                }

                @Override
                public void onVideoComplete() {
                    GDTLogger.d(TAG + "onVideoComplete");
                    listener.onEnded();
                    if (mIsSupportDownloadingWithPlay) {
                        StatTracer.trackEvent(1022078, 0, null);
                    }
                    EventReporter.report(207103L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                }

                @Override
                public void onVideoError() {
                    GDTLogger.d(TAG + "onVideoError");
                    listener.onError(-1, "GDTVideoView error");
                    if (mIsSupportDownloadingWithPlay) {
                        StatTracer.trackEvent(1022079, 0, null);
                    }
                    EventReporter.report(207104L, new ReportParam[]{ReportParam.create("isDownloadingWithPlay", String.valueOf(mIsSupportDownloadingWithPlay))});
                }

                @Override
                public void onVideoStop() {
                    GDTLogger.d(TAG + "onVideoStop");
                }

                @Override
                public void onVideoPause() {
                    GDTLogger.d(TAG + "onVideoPause");
                    listener.onPause();
                }

                @Override
                public void onVideoResume() {
                    GDTLogger.d(TAG + "onVideoResume");
                    listener.onPlay();
                }
            });
        } else {
            GDTLogger.i(TAG + "setVideoPlayListener mGDTVideoView || listener = null");
        }
    }

    /**
     * Called after each play on the built-in path. It returns early unless downloading-with-play
     * is on and setVideoParams has created the checker, and the atomic flag limits startCheck to
     * once until onDestroy.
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
        if (mHasStartChecker.compareAndSet(false, true)) {
            mGdtMediaPlayingChecker.startCheck();
            GDTLogger.i(TAG + "[startChecker] startStuckCheck");
        }
    }

    /**
     * Creates the listener lazily and then keeps the same instance, which was possibly already
     * registered with the custom view.
     */
    private void initListener() {
        mCustomListener =
                mCustomListener != null ? mCustomListener : new DynamicVideoViewWrapperListener(new WeakReference<>(this));
    }

    /**
     * Bridges custom-backend callbacks to the caller's listener. It holds the wrapper only weakly,
     * so the listener does not keep the wrapper reachable. Once the wrapper has been collected,
     * every callback logs and drops the event.
     */
    private static final class DynamicVideoViewWrapperListener implements IDynamicVideoView.OnDynamicVideoViewListener {
        private final WeakReference<TGDynamicVideoViewWrapper> mViewWrapperWeakReference;
        private OnVideoPlayListener mWebInteractVideoPlayListener;
        /**
         * Copy of the wrapper's fit, updated through setObjectFit on the wrapper. It is null until
         * a fit is set after the listener exists.
         */
        private DKVideoPlayer.ObjectFit mObjectFit;

        DynamicVideoViewWrapperListener(WeakReference<TGDynamicVideoViewWrapper> viewWrapperWeakReference) {
            mViewWrapperWeakReference = viewWrapperWeakReference;
        }

        public void setWebInteractVideoPlayListener(OnVideoPlayListener videoPlayListener) {
            mWebInteractVideoPlayListener = videoPlayListener;
        }

        public void setObjectFit(DKVideoPlayer.ObjectFit objectFit) {
            mObjectFit = objectFit;
        }

        public DKVideoPlayer.ObjectFit getObjectFit() {
            return this.mObjectFit;
        }

        /**
         * Forwards ready first, then applies the stored fit to the wrapper, so scaling uses the
         * video size known at prepare time.
         */
        @Override
        public void onPrepared() {
            GDTLogger.i(TAG + "onPrepared");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPrepared callback fail videoViewWrapper == null");
                return;
            }
            if (mWebInteractVideoPlayListener != null) {
                mWebInteractVideoPlayListener.onReady();
            }
            TGDynamicVideoViewWrapper wrapper =
                    mViewWrapperWeakReference != null ? mViewWrapperWeakReference.get() : null;
            if (wrapper != null) {
                wrapper.setObjectFit(mObjectFit);
            }
        }

        @Override
        public void onPlayStart() {
            GDTLogger.i(TAG + "onPlayStart");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPlayStart callback fail videoViewWrapper == null");
                return;
            }
            if (mWebInteractVideoPlayListener != null) {
                mWebInteractVideoPlayListener.onPlay();
            }
        }

        @Override
        public void onPlayComplete() {
            GDTLogger.i(TAG + "onPlayComplete");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPlayComplete callback fail videoViewWrapper == null");
                return;
            }
            if (mWebInteractVideoPlayListener != null) {
                mWebInteractVideoPlayListener.onEnded();
            }
        }

        @Override
        public void onPlayError(int errCode) {
            GDTLogger.i(TAG + "onPlayError");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPlayError callback fail videoViewWrapper == null");
                return;
            }
            if (mWebInteractVideoPlayListener != null) {
                mWebInteractVideoPlayListener.onError(errCode, "WrapperVideoView error");
            }
        }

        /**
         * Only logs, with no early return because no event is forwarded to the caller.
         */
        @Override
        public void onPlayStop() {
            GDTLogger.i(TAG + "onPlayStop");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPlayStop callback fail videoViewWrapper == null");
            }
        }

        @Override
        public void onPlayPause() {
            GDTLogger.i(TAG + "onPlayPause");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPlayPause callback fail videoViewWrapper == null");
                return;
            }
            if (mWebInteractVideoPlayListener != null) {
                mWebInteractVideoPlayListener.onPause();
            }
        }

        @Override
        public void onPlayResume() {
            GDTLogger.i(TAG + "onPlayResume");
            if (!isVideoViewInstanceExist()) {
                GDTLogger.e("onPlayResume callback fail videoViewWrapper == null");
                return;
            }
            if (mWebInteractVideoPlayListener != null) {
                mWebInteractVideoPlayListener.onPlay();
            }
        }

        /**
         * True while the weak reference still yields the wrapper. A null reference counts as gone.
         */
        private boolean isVideoViewInstanceExist() {
            TGDynamicVideoViewWrapper videoViewWrapper =
                    mViewWrapperWeakReference != null ? mViewWrapperWeakReference.get() : null;
            return videoViewWrapper != null;
        }
    }

    /**
     * 支持边下边播时，仅发起一次部分预下载
     */
    final void processPartialDownload() {
        // Skipped entirely unless setVideoParams enabled downloading-with-play, so the one-shot
        // flag stays unset and a later enabled call can still run.
        if (!mIsSupportDownloadingWithPlay) {
            GDTLogger.i(TAG + "processPartialDownload, not supportDownloadingWithPlay, don't need to download");
            return;
        }
        if (mPartialDownloadProcessed.compareAndSet(false, true)) {
            GDTLogger.i(TAG + "processPartialDownload start");
            // Receives the path and ratio as they are now, so setVideoPath and setVideoParams are
            // expected to have been called before the first play.
            TGHippyVideoViewUtil.processPartialDownload(mVideoPath, mDownloadRate);
        } else {
            GDTLogger.i(TAG + "processPartialDownload already done");
        }
    }

    @Override
    public void setVolume(float volume) {
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            GDTLogger.i(TAG + "dynamicVideoView setVolume：" + volume);
            videoView.setVideoVolume(volume);
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView setVolume：" + volume);
            gdtVideoView.setVolume(volume);
        }
    }

    @Override
    public void setVid(String vid) {

    }

    /**
     * Forwarded only to a custom backend. The built-in backend reads mIsAutoPlay in onVideoReady
     * instead.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        GDTLogger.i(TAG + "isAutoPlay =" + autoPlay);
        mIsAutoPlay = autoPlay;
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;

        if (videoView != null) {
            videoView.setVideoAutoPlay(autoPlay);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            GDTLogger.i(TAG + "dynamicVideoView setLoop：" + loop);
            videoView.setVideoCyclePlay(loop);
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView setLoop：" + loop);
            gdtVideoView.setLoop(loop);
        }

    }


    /**
     * Scales this view so the video's aspect ratio fits the view's. targetScale is videoRatio /
     * viewRatio. For example, a 1280x720 video in a 720x720 view gives 1.778/1 = 1.778: CONTAIN
     * sets scaleY 1/1.778 = 0.5625 and COVER sets scaleX 1.778. A 720x1280 video in the same view
     * gives 0.5625: CONTAIN sets scaleX 0.5625 and COVER sets scaleY 1.778. Any other fit resets
     * both scales to 1. The method returns without scaling when the video height, view height or
     * view width is zero.
     */
    @Override
    public void setObjectFit(DKVideoPlayer.ObjectFit objectFit) {
        if (objectFit == null) {
            GDTLogger.i(TAG + "setObjectFit objectFit = null , return ");
            return;
        }
        mObjectFit = objectFit;
        DynamicVideoViewWrapperListener videoViewListener = mCustomListener;
        // The listener keeps the latest fit it receives. The listener exists only after
        // setVideoPlayListener with a custom view.
        // If no fit arrives after that, its fit stays null and onPrepared's setObjectFit returns
        // early.
        if (videoViewListener != null) {
            videoViewListener.setObjectFit(objectFit);
        }

        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;
        GDTLogger.i(TAG + "setObjectFit objectFit = " + mObjectFit);
        // Stays 0 when no backend exists, which then hits the videoHeight guard and returns before
        // dividing.
        float videoWidth = 0, videoHeight = 0;
        if (gdtVideoView != null) {
            GDTLogger.i(TAG + "setObjectFit gdtVideoView  getVideoWidth");
            videoWidth = gdtVideoView.getVideoWidth();
            videoHeight = gdtVideoView.getVideoHeight();
        } else if (videoView != null) {
            GDTLogger.i(TAG + "setObjectFit dynamicVideoView  getVideoWidth");
            videoWidth = videoView.getVideoWidth();
            videoHeight = videoView.getVideoHeight();
        }
        GDTLogger.i(TAG + "setObjectFit objectFit.name =" + objectFit.name());
        if (videoHeight == 0) {
            GDTLogger.i(TAG + "setObjectFit videoHeight = 0 , return ");
            return;
        }
        float viewWidth = getWidth(), viewHeight = getHeight();
        GDTLogger.i(TAG + "setObjectFit videoWidth = " + videoWidth + " videoHeight = " + videoHeight);
        GDTLogger.i(TAG + "setObjectFit viewWidth = " + viewWidth + " viewHeight = " + viewHeight);
        if (viewHeight == 0) {
            GDTLogger.i(TAG + "setObjectFit viewHeight = 0 , return ");
            return;
        }
        float videoRatioValue = videoWidth / videoHeight;
        float screenRatioValue = viewWidth / viewHeight;
        float targetScaleValue;
        GDTLogger.i(TAG + "setObjectFit videoRatio = " + videoRatioValue + " screenRatio = " + screenRatioValue);
        // A zero view width makes the ratio 0, and dividing by it would give an infinite scale.
        if (screenRatioValue == 0) {
            GDTLogger.i(TAG + "setObjectFit screenRatio = 0 , return ");
            return;
        }
        targetScaleValue = videoRatioValue / screenRatioValue;
        GDTLogger.i(TAG + "setObjectFit scaleX = " + targetScaleValue);
        if (targetScaleValue >= 1) {
            if (objectFit == DKVideoPlayer.ObjectFit.CONTAIN) {
                setScaleX(1.0f);
                setScaleY(1 / targetScaleValue);
                return;
            } else if (objectFit == DKVideoPlayer.ObjectFit.COVER) {
                setScaleX(targetScaleValue);
                setScaleY(1.0f);
                return;
            } else {
                setScaleX(1.0f);
                setScaleY(1.0f);
                return;
            }
        } else {
            if (objectFit == DKVideoPlayer.ObjectFit.CONTAIN) {
                setScaleX(targetScaleValue);
                setScaleY(1.0f);
            } else if (objectFit == DKVideoPlayer.ObjectFit.COVER) {
                setScaleX(1.0f);
                // A zero video width gives a target of 0. COVER then skips the division and only
                // sets scaleX, while CONTAIN above sets scaleX to 0.
                if (targetScaleValue != 0) {
                    setScaleY(1 / targetScaleValue);
                }
            } else {
                setScaleX(1.0f);
                setScaleY(1.0f);
            }
        }
    }

    @Override
    public void seekTo(int time) {
        GDTLogger.i(TAG + "seekTo =" + time);
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            GDTLogger.i(TAG + "dynamicVideoView seekTo：" + time);
            videoView.seekToPosition(time);
        } else if (gdtVideoView != null) {
            GDTLogger.i(TAG + "gdtVideoView seekTo：" + time);
            gdtVideoView.seekTo(time);
        }
    }

    /**
     * Reads the download ratio and the downloading-with-play flag before forwarding. On the
     * built-in path it then passes the current mVideoPath and mOnVideoPlayListener to the helper
     * and builds a new stuck checker, replacing any earlier one.
     */
    @Override
    public void setVideoParams(JSONObject videoParams) {
        GDTLogger.i(TAG + "videoParams = " + videoParams);
        // The key spelling is used exactly as given. A missing key leaves the ratio at -1 and the
        // flag false.
        mDownloadRate = AdJsonUtil.optDouble(videoParams, "download_raito", -1.0);
        mIsSupportDownloadingWithPlay =
                AdJsonUtil.optBoolean(videoParams, "downloading_with_play", false);
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        if (videoView != null) {
            videoView.setVideoParams(videoParams);
        } else if (gdtVideoView != null) {
            TGHippyVideoViewUtil.setVideoParams(gdtVideoView, mVideoPath, mOnVideoPlayListener, videoParams);
            // 注册视频卡顿检测监听
            mGdtMediaPlayingChecker = TGHippyVideoViewUtil.initStuckCheck(gdtVideoView, mIsSupportDownloadingWithPlay, 4, new StuckListener() {
                // Scoped to this listener instance, so the first stuck event after each
                // setVideoParams call reports and requests partial download once. Later stuck
                // events only log.
                private boolean mHadAssurePartialStart = false;
                @Override
                public void stuck() {
                    GDTLogger.i(TAG + "[stuck] video is stuck");
                    // first time stuck
                    if (!mHadAssurePartialStart) {
                        // mVideoPath and mDownloadRate are read when the stall happens, so they
                        // reflect any values set after setVideoParams.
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
    }

    @Override
    public void onDestroy() {
        GDTLogger.i(TAG + "onDestroy");
        IDynamicVideoView videoView = mDyanmicVideoView != null ? mDyanmicVideoView : null;
        GDTVideoView gdtVideoView = mGDTVideoView != null ? mGDTVideoView : null;

        // The checker is stopped before the built-in player is released, and clearing the start
        // flag lets startChecker run again afterward.
        if (videoView != null) {
            videoView.release();
        } else if (gdtVideoView != null) {
            if (mGdtMediaPlayingChecker != null) {
                mGdtMediaPlayingChecker.stopCheck();
                mHasStartChecker.compareAndSet(true, false);
            }
            gdtVideoView.release();
        }
    }
}
