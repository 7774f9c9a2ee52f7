/*
 * A full-size RelativeLayout that stacks a content container, holding either a picture view or a
 * GDTVideoView chosen by material type, under an optional transparent inner web view. The overlay,
 * text and progress UI are handed to a RewardPlayController that the layout creates.
 * startAnimation runs a one-second progress animation, and animateLayoutChange moves and resizes
 * the content container relative to the web view's size; each is guarded by a flag so that it runs
 * once. prepareVideo chooses a cached file or, when download-while-playing is allowed, the online
 * URL, reports failures as PlayStateListener codes, and starts playback. Most getters forward to
 * the controller and return null when it is absent.
 */
package com.qq.e.comm.plugin.tangramrewardvideo.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Movie;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.base.media.image.ImageLoadListener;
import com.qq.e.comm.plugin.base.media.image.ImageLoader;
import com.qq.e.comm.plugin.base.media.video.GDTVideoView;
import com.qq.e.comm.plugin.base.widget.AdOverlayView;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.proxy.ProxyEventListener;
import com.qq.e.comm.plugin.util.MediaUtils;
import com.qq.e.comm.plugin.util.UiThreadUtils;
import com.qq.e.comm.plugin.util.UrlUtils;
import com.qq.e.comm.plugin.util.VideoDownloadHelper;
import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewBuilder;
import com.qq.e.comm.util.CloudLogger;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardPlayLayout extends RelativeLayout {

    static final CloudLogger logger = CloudLogger.of("reward");

    /**
     * Created in the constructor; startAnimation creates a new one only if this field is null at
     * that point.
     */
    RewardPlayController controller;
    /**
     * Set once startAnimation has started its animator, so every later call returns at once.
     */
    private boolean started = false;
    /**
     * One-shot guard for animateLayoutChange, set after its animator starts.
     */
    private boolean sizeAnimated = false;

    private IInnerWebViewExt webView;

    RelativeLayout videoContainer;
    private ImageView picView;
    GDTVideoView videoView;

    /**
     * Path last chosen by prepareVideo: either a local cache file path or the original online URL.
     */
    private String videoPath;
    //是否支持边播边下
    private boolean downloadWithPlay = false;
    //边下边播是否成功
    boolean downloadPlaySuccess = true;
    /**
     * When true, play and pause events from the download-while-playing proxy are forwarded to the
     * overlay view's onPlay and onPause.
     */
    final boolean playEventEnabled;

    public RewardPlayLayout(Context context, boolean includeWebView, String traceId, boolean isMuted, boolean isDownloadWithPlay, double downloadRate, int materialType) {
        // Keeps the older signature and passes false for playEventEnabled.
        this(context, includeWebView, traceId, isMuted, isDownloadWithPlay, downloadRate, materialType, false);
    }

    public RewardPlayLayout(Context context, boolean includeWebView, String traceId, boolean isMuted,
            boolean isDownloadWithPlay, double downloadRate, int materialType, boolean playEventEnabled) {
        super(context);
        this.playEventEnabled = playEventEnabled;
        downloadWithPlay = isDownloadWithPlay;
        // The container that animateLayoutChange later resizes; it holds exactly one of picView or
        // videoView, so the other one stays null.
        videoContainer = new RelativeLayout(context);
        // material type 3 is a picture
        if (materialType == 3) {
            picView = new ImageView(context);
            RelativeLayout.LayoutParams imageViewLayoutParams;
            // With rewardPicRenderFitCenter on, the picture fills the container and is scaled to
            // fit inside it; otherwise it wraps its content, and adjustViewBounds keeps its aspect
            // ratio in both cases.
            if (FeatureSwitch.isEnabled(traceId, "rewardPicRenderFitCenter", 0, 1)) {
                imageViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageViewLayoutParams = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            picView.setAdjustViewBounds(true);
            // The picture is centred in the container.
            imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoContainer.addView(picView, imageViewLayoutParams);
        } else {
            // Progressive download is flagged only for a rate strictly between 0 and 1; for
            // example 0.5 qualifies, while 0 or 1 give false even when isDownloadWithPlay is true.
            boolean isSupportDownloadingWithPlay = isDownloadWithPlay && downloadRate > 0 && downloadRate < 1;
            GDTLogger.i("reward video isSupportDownloadingWithPlay " + isDownloadWithPlay + ", downloadRate: " + downloadRate);
            videoView = new GDTVideoView(context, isDownloadWithPlay, isSupportDownloadingWithPlay, MediaUtils.getPlayerConfig());
            // The player is prepared and its mute state is set at construction, before
            // prepareVideo gives it a path.
            videoView.prepare();
            videoView.setMuted(isMuted);
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoContainer.addView(videoView, videoLayoutParams);
        }
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added before the web view, so the web view, added later, is drawn above the content.
        addView(videoContainer, contentViewLayoutParams);

        controller = new RewardPlayController(context, this, traceId);

        if (includeWebView) {
            // Built with null init params; if the builder returns no view, nothing is added, but
            // initWebViews still runs.
            webView = new InnerWebViewBuilder(context, null).build();
            if (webView != null && webView.getView() != null) {
                webView.getView().setBackgroundColor(Color.TRANSPARENT);
                addView(webView.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // When this switch is on, the web view stays in the layout but invisible until
                // setWebViewVisibility shows it.
                if (FeatureSwitch.isEnabled(traceId, "rewardVideoHidePlayingWebView", 1, 1)) {
                    webView.getView().setVisibility(View.INVISIBLE);
                }
            }
            controller.initWebViews();
        } else {
            // Without a web view the controller sets up its video-side views right away; for a
            // picture layout videoView is null, so the controller is asked to make that part
            // invisible.
            controller.initVideoViews();
            if (videoView == null) {
                controller.setVideoVisibility(INVISIBLE);
            }
        }

    }

    public void setWebViewVisibility(int visibility) {
        if (webView != null && webView.getView() != null) {
            webView.getView().setVisibility(visibility);
        }
    }

    public void attachTo(ViewGroup container) {
        // Adds this view only when it has no parent, because Android throws when a view that
        // already has a parent is added again.
        if (getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void setProgress(float precent) {
        if (controller == null) {
            return;
        }

        controller.setProgress(precent);
    }

    public void startAnimation(String traceId) {
        if (started) {
            return;
        }

        if (controller == null) {
            controller = new RewardPlayController(getContext(), this, traceId);
        }

        // Runs from 0 to 1 over 1000 ms with deceleration, and each frame passes the animated
        // value straight to the controller as progress.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object currentValue = animation.getAnimatedValue();
                if (currentValue instanceof Float) {
                    float value = (Float) currentValue;
                    setProgress(0 + value);
                }
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (controller != null) {
                    // Video views are initialised when the animation actually starts, and progress
                    // is reset to 0 before the first update frame.
                    controller.initVideoViews();
                    if (videoView == null) {
                        controller.setVideoVisibility(INVISIBLE);
                    }
                }

                setProgress(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.setDuration(1000);
        progressAnimator.start();
        // Set only after start, so a second call while the animation runs, or after it ends,
        // returns early.
        started = true;
    }

    public void animateLayoutChange(double duration, double scaleWidth, double scaleHeight,
            double xcenter, double ycenter, @TimingFunctionType String timingFunction) {
        // Does nothing without a web view, because the target position and size are measured from
        // the web view's current size.
        if (sizeAnimated || webView == null) {
            return;
        }
        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer
                .getLayoutParams();
        final int startWidth = videoContainer.getWidth();
        final int startHeight = videoContainer.getHeight();

        final int webViewWidth = webView.getView().getWidth();
        final int webViewHeight = webView.getView().getHeight();

        // Inputs are percentages of the web view size; for example, a 1000x2000 web view with
        // xcenter 10, ycenter 20, scaleWidth 50 and scaleHeight 30 gives leftEnd 100, topEnd 400,
        // widthEnd 500 and heightEnd 600, and xcenter and ycenter become left and top margins.
        final int leftEnd = (int) (webViewWidth * xcenter / 100);
        final int topEnd = (int) (webViewHeight * ycenter / 100);
        final int widthEnd = (int) (webViewWidth * scaleWidth / 100);
        final int heightEnd = (int) (webViewHeight * scaleHeight / 100);
        // Only LINEAR and EASE_IN, matched case-insensitively, select their own interpolators; any
        // other string falls back to deceleration.
        if (timingFunction.toUpperCase().equals("LINEAR")) {
            sizeAnimator.setInterpolator(new LinearInterpolator());
        } else if (timingFunction.toUpperCase().equals("EASE_IN")) {
            sizeAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            sizeAnimator.setInterpolator(new DecelerateInterpolator());
        }
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (value != null) {
                    // Margins grow from 0 to their end values while width and height move from the
                    // start size to the end size; at animated value 0.5, with start width 1000 and
                    // widthEnd 500, the width is 1000 - 500 * 0.5 = 750.
                    layoutParams.leftMargin = (int) (leftEnd * value);
                    layoutParams.topMargin = (int) (topEnd * value);
                    layoutParams.width = (int) (startWidth - (startWidth - widthEnd) * value);
                    layoutParams.height = (int) (startHeight - (startHeight - heightEnd) * value);
                    videoContainer.setLayoutParams(layoutParams);
                }
            }
        });
        // duration is given in seconds, so 1.5 becomes 1500 ms.
        sizeAnimator.setDuration((int) (duration * 1000));
        sizeAnimator.start();
        sizeAnimated = true;
    }

    public RewardPlayController getController() {
        return controller;
    }

    public void setMuted(boolean muted) {
        if (controller != null) {
            controller.setMuted(muted);
        }
    }

    public ImageView getImageView() {
        if (controller == null) {
            return null;
        }

        return controller.getImageView();
    }

    public TextView getPrimaryTextView() {
        if (controller == null) {
            return null;
        }

        return controller.getPrimaryTextView();
    }

    public GDTVideoView getVideoView() {
        return videoView;
    }

    public ImageView getPicView() {
        return picView;
    }

    public AdOverlayView getOverlayView() {
        return controller == null ? null : controller.getOverlayView();
    }

    public TextView getSecondaryTextView() {
        if (controller == null) {
            return null;
        }

        return controller.getSecondaryTextView();
    }

    public IInnerWebViewExt getInnerWebView() {
        return webView;
    }

    public void loadPicture(String url, final RewardPicCallback callback) {
        // No-op for video layouts, where picView is null, or for an empty URL.
        if (picView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The listener path is used only when a callback is given and useNewLoadingUI is off;
        // otherwise the image loads with no completion notice, so this method never calls the
        // callback.
        if (callback == null || FeatureSwitch.isEnabled("useNewLoadingUI", 0, 1)) {
            ImageLoader.getInstance().loadImage(url, picView);
        } else {
            ImageLoader.getInstance().loadImage(url, picView, new ImageLoadListener() {
                @Override
                public void onLoadingStatus(String url, boolean loading) {
                }

                @Override
                public void onLoadingFailed(String url, View view, int code) {
                    // A failed load is only logged, and the callback is not told.
                    logger.logError("pic reward onLoadingFailed error code = " + code);
                }

                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap,
                        Movie movie) {
                    logger.log("pic reward onLoadingComplete");
                    // onPicLoaded is posted through UiThreadUtils instead of being called inline
                    // from the loader's callback.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPicLoaded();
                            }
                        }
                    });
                }
            });
        }
    }

    public void prepareVideo(String video, final PlayStateListener listener) {
        // No-op for picture layouts, where videoView is null, or for an empty video URL.
        if (videoView == null || TextUtils.isEmpty(video)) {
            return;
        }
        GDTLogger.e("VideoLayout  isSupportDownloadingWithPlay =" + downloadWithPlay);
        // An existing cached file always wins; without one, the online URL is used only if
        // download-while-playing is allowed, otherwise the listener gets code 1 and playback is
        // never started.
        File cachedFile = MediaUtils.getCachedFile(video);
        if (cachedFile != null && cachedFile.exists()) {
            GDTLogger.i("prepare reward video play local cache file");
            videoPath = cachedFile.getAbsolutePath();
        } else if (!downloadWithPlay) {
            GDTLogger.i("prepare reward video do not support download with play and do not cached ");
            notifyCallback(listener, 1);
            return;
        } else {
            GDTLogger.i("prepare reward video play online file");
            videoPath = video;
        }

        if (TextUtils.isEmpty(videoPath)) {
            GDTLogger.e("prepare Video path is null.");
            return;
        }
        // Makes sure code 2 is delivered at most once, even though both the proxy error event and
        // the failed start check below can report it.
        final AtomicBoolean loadFlag = new AtomicBoolean(false);

        // Setting a source is skipped when the player already holds this path, so a repeat call
        // goes straight to play.
        if (!videoPath.equals(videoView.getVideoPath())) {
            GDTLogger.e("VideoLayout  mVideoFilePath =" + videoPath);
            // URLs go through the download-with-play proxy, whose start result is stored in
            // downloadPlaySuccess; local file paths are set on the player directly.
            if (UrlUtils.isValidUrl(videoPath)) {
                downloadPlaySuccess = VideoDownloadHelper
                        .startDownloadWithPlay(videoView, videoPath, new ProxyEventListener() {
                            @Override
                            public void onReceiveEvent(int event) {
                                switch (event) {
                                    // proxy error
                                    case 1:
                                        GDTLogger.e("Video encountered server proxy error.");
                                        // Marks the proxy run as failed and stops the player
                                        // before reporting, so a later check of
                                        // downloadPlaySuccess sees false.
                                        downloadPlaySuccess = false;
                                        videoView.stop();
                                        if (loadFlag.compareAndSet(false, true)) {
                                            notifyCallback(listener, 2);
                                        }
                                        break;
                                    case 2:
                                        // Event 2 forwards play and event 3 forwards pause to the
                                        // overlay, and only when playEventEnabled was set at
                                        // construction.
                                        if (playEventEnabled && getOverlayView() != null) {
                                            getOverlayView().onPlay();
                                        }
                                        break;
                                    case 3:
                                        if (playEventEnabled && getOverlayView() != null) {
                                            getOverlayView().onPause();
                                        }
                                        break;
                                    default:
                                }
                            }
                        });
                GDTLogger.e("VideoLayout  isUsingDownloadingWithPlaySuccess ="
                        + downloadPlaySuccess);
                // A failed proxy start reports code 2 here, but play below is still called.
                if (!downloadPlaySuccess && loadFlag.compareAndSet(false, true)) {
                    notifyCallback(listener, 2);
                }
            } else {
                videoView.setVideoPath(videoPath);
            }
        }

        videoView.play();
    }

    /**
     * A null listener means the result is dropped.
     */
    private void notifyCallback(PlayStateListener listener, int res) {
        if (listener != null) {
            listener.onStateChanged(res);
        }
    }

    /**
     * Receives 1 when there is no cached file and download-while-playing is off, and 2 when the
     * proxy fails to start or reports an error while playing.
     */
    public interface PlayStateListener {
        void onStateChanged(int result);
    }

    /**
     * Source-only marker for the timingFunction argument of animateLayoutChange; it declares no
     * members and is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimingFunctionType {
    }

}
