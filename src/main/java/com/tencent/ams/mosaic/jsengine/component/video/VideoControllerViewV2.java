/*
 * Builds a video player overlay entirely in code: a back button, a bottom bar with a seek bar and
 * a full-screen toggle, a time readout, a double-speed badge, a play icon and a load-failure
 * panel. They are stacked in that order, so later views draw on top. Playback state pushed in
 * through setPaused, setCurrentTime, setTotalTime, setFullScreen and setMute is kept in fields,
 * and updateStatus replays it so that every view is derived again from the same state. Seek, back
 * and full-screen actions go out through ControllerViewListener, and retry clicks go out through
 * the refresh Runnable. Touches reach a main-looper VideoActionHandler, which tells a short tap (a
 * play click) from a hold of at least 500 ms (double speed in full screen), while a
 * VolumeReceiver, registered while the view is attached, unmutes the component on music-volume
 * changes.
 */
package com.tencent.ams.mosaic.jsengine.component.video;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;
import com.tencent.ams.mosaic.utils.ImageUtils;
import com.tencent.ams.mosaic.utils.MLog;
import com.tencent.ams.mosaic.utils.MosaicUtils;

import java.lang.ref.WeakReference;

public class VideoControllerViewV2 extends FrameLayout implements IVideoControllerView {
    private static final String TAG = "VideoControllerView";
    /**
     * Height in dp of the bottom bar. It is also the back button's side length whenever
     * setFullScreen receives landscape, so changing it resizes both.
     */
    private static final int BOTTOM_CONTAINER_HEIGHT = 40;
    private static final int BOTTOM_CONTAINER_HEIGHT_FULL = 74;
    private static final int TIME_TEXT_SIZE = 24;
    /**
     * Bottom padding in px, used only in full screen. setFullScreen adds it to the bar's height as
     * well as its bottom padding, so the seek row keeps its 40dp.
     */
    private static final int BOTTOM_CONTAINER_FULLSCREEN_PADDING = (int) MosaicUtils.dp2px(34);
    /**
     * Added on top of the full-screen padding only for portrait videos. For example, 34dp + 10dp
     * gives 44dp of bottom padding.
     */
    private static final int BOTTOM_CONTAINER_FULLSCREEN_LANDSCAPE_EXTRA_PADDING = (int) MosaicUtils.dp2px(10);
    /**
     * Used as the back button's left margin for landscape videos and as its top margin for
     * portrait videos.
     */
    private static final int BACK_BUTTON_PADDING_LONG = (int) MosaicUtils.dp2px(54);

    //暂停播放按钮的尺寸
    // 大尺寸在竖版以及横版全屏时使用
    private static final int PLAY_ICON_SIZE_LARGE = (int) MosaicUtils.dp2px(80);
    // 小尺寸在横版模式下使用
    private static final int PLAY_ICON_SIZE_SMALL = (int) MosaicUtils.dp2px(48);
    private ViewGroup mBottomContainer;
    private VideoSeekbar mProgressBar;
    private ImageView mBackBtn;
    private ImageView mFullScreenBtn;
    ImageView mPauseBtn;
    private TextView mCurrentTimeTv;
    private TextView mTotalTimeTv;
    private ViewGroup mTimeContainer;
    private ImageView mSpeedIconView;
    private ViewGroup mSpeedContainer;
    ViewGroup mLoadFailedContainer;

    /**
     * Receives seek, back and full-screen events. Each callback checks it for null, so the view
     * works with no listener set.
     */
    IVideoControllerView.ControllerViewListener mControllerViewListener;
    /**
     * Runs on every retry click while it is set, after the failure panel has been hidden.
     */
    Runnable mRefreshAction;

    /**
     * Holds the component weakly. It is registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    private final VolumeReceiver mVolumeReceiver;

    /**
     * Starts true, so the updateStatus run in the constructor shows the play icon.
     */
    private boolean mIsPaused = true;
    /**
     * Same unit as mTotalTime; it is divided by 1000 before being formatted. updateProgress clamps
     * it to mTotalTime once a total is known.
     */
    private int mCurrentTime;
    private int mTotalTime;
    private boolean mIsFullScreen;
    private boolean mIsLandscape;
    private boolean mIsMute;

    /**
     * Becomes false only when a fade-out ends without being cancelled, and setControllerVisibility
     * sets it directly. While it is false, full-screen clicks are ignored.
     */
    boolean mIsControllerVisible = true;
    private final CustomAnimator mAnimatorListener = new CustomAnimator();

    /**
     * Orientation of the video content, fixed at construction. It picks icon variants and most
     * layout choices, unlike mIsLandscape, which is whatever setFullScreen last received.
     */
    private final boolean mIsVideoLandscape;
    /**
     * Kept only when the loaded asset is an APNGDrawable, so that later shows restart it instead
     * of loading the asset again.
     */
    private APNGDrawable mSpeedDrawable;
    private final VideoActionHandler mVideoActionHandler;

    /**
     * The component may be null, as in the one-argument constructor. In that case the handler
     * drops every message and the volume receiver unregisters itself on the first music-volume
     * change.
     */
    public VideoControllerViewV2(Context context, VideoComponentImpl component,
                                 boolean isVideoLandscape) {
        super(context);
        mIsVideoLandscape = isVideoLandscape;
        mVideoActionHandler = new VideoActionHandler(component, this);
        // Each init adds its view to this frame, so this order is the drawing order: the back
        // button is lowest and the full-size load-failure panel is last, above all the others.
        initTopController(context);
        initBottomController(context);
        initTimeContainer(context);
        initSpeedContainer(context);
        initPauseBtn(context);
        initLoadFailedContainer(context);
        // Must follow the inits because it writes to their views. It shows the play icon, leaves
        // progress alone because the total is 0, and applies the inline layout through
        // setFullScreen(false, false).
        updateStatus();

        // Touches that no child consumes reach this listener. It forwards them as messages to the
        // handler shared with setSpeedVisibility.
        setOnTouchListener(new VideoOnTouchListener(mVideoActionHandler));
        mVolumeReceiver = new VolumeReceiver(component);
    }

    public VideoControllerViewV2(Context context) {
        // No component, and the video is treated as portrait.
        this(context, null, false);
    }

    /**
     * The size and margins set here hold only until the first setFullScreen block runs. That block
     * replaces the params and hides the button unless the view is in full screen.
     */
    private void initTopController(Context context) {
        int topHeight = (int) MosaicUtils.dp2px(BOTTOM_CONTAINER_HEIGHT);
        ImageView backBtn = new ImageView(context);
        int padding = (int) MosaicUtils.dp2px(10);
        backBtn.setPadding(padding, padding, padding, padding);
        backBtn.setImageBitmap(
                MosaicUtils.bitmapFromAssets(getContext(),
                        mIsVideoLandscape ? "images/ic_small_screen_landscape.png" : "images/ic_small_screen.png"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                topHeight, topHeight);
        lp.leftMargin = BACK_BUTTON_PADDING_LONG;
        lp.topMargin = (int) MosaicUtils.dp2px(10);
        backBtn.setLayoutParams(lp);
        // Back clicks reach the listener even while the controls are faded out, unlike full-screen
        // clicks.
        backBtn.setOnClickListener((view) -> {
            if (mControllerViewListener != null) {
                mControllerViewListener.onBackClick(VideoControllerViewV2.this);
            }
        });
        mBackBtn = backBtn;
        this.addView(backBtn);
    }

    /**
     * Bottom bar: a weighted seek bar fills the row, and a fixed 32dp full-screen button sits at
     * its end. The background is a gradient from half-opaque black at the bottom to transparent at
     * the top.
     */
    private void initBottomController(Context context) {
        LinearLayout controllerLayout = new LinearLayout(context);
        LayoutParams flLp =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) MosaicUtils.dp2px(BOTTOM_CONTAINER_HEIGHT));
        flLp.gravity = Gravity.BOTTOM;
        controllerLayout.setLayoutParams(flLp);
        controllerLayout.setGravity(Gravity.CENTER_VERTICAL);
        controllerLayout.setPadding(0, 0, (int) MosaicUtils.dp2px(8), 0);
        controllerLayout.setOrientation(LinearLayout.HORIZONTAL);
        controllerLayout.setBackgroundDrawable(
                new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        0x80000000, Color.TRANSPARENT
                }));

        // 播放进度条
        VideoSeekbar progressBar = new VideoSeekbar(context);
        LinearLayout.LayoutParams seekBarLp =
                new LinearLayout.LayoutParams(0, (int) MosaicUtils.dp2px(22));
        // A width of 0 with weight 1 gives the seek bar all the row width left after the 32dp
        // button and its own 16dp start margin.
        seekBarLp.weight = 1;
        seekBarLp.setMargins((int) MosaicUtils.dp2px(16), 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setSeekBarThumbColor(progressBar, 0xffffffff);
        }
        progressBar.setLayoutParams(seekBarLp);
        // setMaxHeight and setMinHeight exist on ProgressBar only from API 29, so older devices
        // keep the default track height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progressBar.setMaxHeight((int) MosaicUtils.dp2px(2));
            progressBar.setMinHeight((int) MosaicUtils.dp2px(2));
        }

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress seen, -1 until the first change. The stop handler reports a seek only
            // once a value exists.
            int mProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Recorded for programmatic updates from updateProgress as well, so mProgress
                // always holds the bar's latest value whoever set it.
                mProgress = progress;
                // Only user drags are reported while moving. setProgress calls from updateProgress
                // arrive with fromUser false.
                if (fromUser && mControllerViewListener != null) {
                    mControllerViewListener.onProgressSeeking(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                MLog.d(TAG, "onStartTrackingTouch");
                if (mControllerViewListener != null) {
                    mControllerViewListener.onStartProgressSeek(VideoControllerViewV2.this);
                    // The time readout (which also hides the play icon) is shown only when a
                    // listener exists.
                    setTimeVisibility(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MLog.d(TAG, "onStopTrackingTouch mProgress:" + mProgress);
                // The stop is reported in the bar's unit, which is the total time, because
                // updateProgress sets the max to mTotalTime.
                if (mControllerViewListener != null && mProgress >= 0) {
                    mControllerViewListener.onStopProgressSeek(VideoControllerViewV2.this, mProgress);
                    setTimeVisibility(false);
                }
            }
        });
        controllerLayout.addView(progressBar);
        mProgressBar = progressBar;

        //全屏按钮
        int fullScreenBtnWidth = (int) MosaicUtils.dp2px(32);
        ImageView fullScreenBtn = new ImageView(context);
        LinearLayout.LayoutParams fullScreenBtnLp =
                new LinearLayout.LayoutParams(fullScreenBtnWidth, fullScreenBtnWidth);
        fullScreenBtn.setLayoutParams(fullScreenBtnLp);

        fullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored once a fade has left the controls logically hidden, even though the bar
                // stays VISIBLE at alpha 0.
                if (mControllerViewListener != null && mIsControllerVisible) {
                    mControllerViewListener.onFullScreenClick(VideoControllerViewV2.this);
                }
            }
        });
        controllerLayout.addView(fullScreenBtn);
        mFullScreenBtn = fullScreenBtn;
        mBottomContainer = controllerLayout;
        this.addView(controllerLayout);
    }

    /**
     * Builds the "current / total" readout, centred horizontally and hidden until a seek starts.
     * The 94dp bottom padding equals the inline value that updateTimePosition sets later.
     */
    private void initTimeContainer(Context context) {
        int shadowRadius = (int) MosaicUtils.dp2px(1);
        LinearLayout timeContainer = new LinearLayout(context);
        LayoutParams lp =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        timeContainer.setLayoutParams(lp);
        timeContainer.setGravity(Gravity.CENTER);
        timeContainer.setOrientation(LinearLayout.HORIZONTAL);
        timeContainer.setPadding(0, 0, 0, (int) MosaicUtils.dp2px(94));
        timeContainer.setVisibility(View.GONE);

        int minWidth = (int) MosaicUtils.dp2px(35);
        // Current time: 24dp text, 80% opaque white, at least 35dp wide.
        TextView tv = generateTimeTextView(context, minWidth, TIME_TEXT_SIZE, 0xccffffff, shadowRadius);
        timeContainer.addView(tv);
        mCurrentTimeTv = tv;

        tv = generateTimeTextView(context, 0, 12, 0xffffffff, shadowRadius);
        tv.setText("/");
        int sidePadding = (int) MosaicUtils.dp2px(12);
        tv.setPadding(sidePadding, 0, sidePadding, 0);
        timeContainer.addView(tv);

        // Total time: the same size and minimum width, at about half opacity.
        tv = generateTimeTextView(context, minWidth, TIME_TEXT_SIZE, 0x7fffffff, shadowRadius);
        timeContainer.addView(tv);
        mTotalTimeTv = tv;

        mTimeContainer = timeContainer;
        this.addView(timeContainer);
    }

    /**
     * Showing the time also hides the play icon. Hiding the time leaves the icon hidden until the
     * next setPaused call, and the seek bar's touch callbacks drive both sides.
     */
    final void setTimeVisibility(boolean visibility) {
        if (mTimeContainer != null) {
            if (visibility) {
                mPauseBtn.setVisibility(GONE);
                mTimeContainer.setVisibility(View.VISIBLE);
            } else {
                mTimeContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initPauseBtn(Context context) {
        ImageView pauseBtn = new ImageView(context);
        // Starts small and hidden. setFullScreen resizes it, and setPaused shows or hides it.
        FrameLayout.LayoutParams lp = new LayoutParams(PLAY_ICON_SIZE_SMALL, PLAY_ICON_SIZE_SMALL);
        lp.gravity = Gravity.CENTER;
        pauseBtn.setLayoutParams(lp);
        pauseBtn.setImageBitmap(MosaicUtils.bitmapFromAssets(context, "images/ic_play.png"));
        pauseBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pauseBtn.setVisibility(View.GONE);
        mPauseBtn = pauseBtn;
        this.addView(pauseBtn);
    }

    /**
     * Full-size grey panel holding an error message and a tappable refresh row. Because it is
     * added last, it covers the other controls when shown.
     */
    private void initLoadFailedContainer(Context context) {
        LinearLayout loadFailedContainer = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadFailedContainer.setLayoutParams(lp);
        loadFailedContainer.setGravity(Gravity.CENTER);
        loadFailedContainer.setOrientation(LinearLayout.VERTICAL);
        loadFailedContainer.setBackgroundColor(0xfff2f2f2);
        loadFailedContainer.setVisibility(GONE);
        TextView errorTv = new TextView(context);
        errorTv.setText("视频加载失败");
        errorTv.setTextColor(0xff9b9b9b);
        errorTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        errorTv.setGravity(Gravity.CENTER);
        loadFailedContainer.addView(errorTv);
        LinearLayout retryContainer = new LinearLayout(context);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        retryContainer.setLayoutParams(lp2);
        retryContainer.setPadding(0, 13, 0, 0);
        ImageView retryImg = new ImageView(context);
        retryImg.setImageBitmap(
                MosaicUtils.bitmapFromAssets(context, "images/ic_refresh.png"));
        int size = (int) MosaicUtils.dp2px(18);
        retryImg.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        retryContainer.addView(retryImg);
        TextView retryTv = new TextView(context);
        retryTv.setText("刷新");
        retryTv.setTextColor(0xff576b95);
        retryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        retryTv.setGravity(Gravity.CENTER);
        retryContainer.addView(retryTv);
        retryContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden through MosaicUtils.runOnUiThread, and then the refresh
                // action, if any, runs directly inside the click handler.
                MosaicUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadFailedContainer.setVisibility(GONE);
                    }
                });
                if (mRefreshAction != null) {
                    MLog.d(TAG, "run refresh action");
                    mRefreshAction.run();
                }
            }
        });
        loadFailedContainer.addView(retryContainer);
        mLoadFailedContainer = loadFailedContainer;
        this.addView(loadFailedContainer);
    }

    @Override
    public void setPaused(boolean paused) {
        MLog.d(TAG, "setPaused: " + paused);
        mIsPaused = paused;
        MosaicUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPauseBtn.setVisibility(paused ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void setLoadRefreshOnceAction(Runnable refreshAction) {
        mRefreshAction = refreshAction;
    }

    @Override
    public void showLoadFailedView() {
        if (mLoadFailedContainer != null) {
            mLoadFailedContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounded translucent pill at the top centre, holding an icon and the double-speed label. It
     * stays hidden until setSpeedVisibility(true), and setFullScreen rewrites its top margin.
     */
    private void initSpeedContainer(Context context) {
        LinearLayout speedContainer = new LinearLayout(context);
        LayoutParams llp =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, (int) MosaicUtils.dp2px(20), 0, 0);
        llp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        speedContainer.setLayoutParams(llp);
        speedContainer.setGravity(Gravity.CENTER);
        speedContainer.setOrientation(LinearLayout.HORIZONTAL);
        speedContainer.setVisibility(GONE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x99505154);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(16);
        speedContainer.setBackgroundDrawable(drawable);

        int verticalPadding = (int) MosaicUtils.dp2px(10);
        int innerPadding = (int) MosaicUtils.dp2px(3);
        ImageView iconView = new ImageView(context);
        mSpeedIconView = iconView;
        iconView.setLayoutParams(
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView.setPadding((int) MosaicUtils.dp2px(12), verticalPadding, innerPadding, verticalPadding);
        speedContainer.addView(iconView);
        TextView tv = new TextView(context);
        tv.setLayoutParams(
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setText("2倍速播放中");
        tv.setPadding(innerPadding, 0, (int) MosaicUtils.dp2px(12), 0);
        speedContainer.addView(tv);
        mSpeedContainer = speedContainer;
        this.addView(speedContainer);
    }

    @Override
    public void setSpeedVisibility(boolean visibility) {
        if (mSpeedContainer != null) {
            MLog.d(TAG, "setSpeedVisibility: " + visibility);
            if (visibility) {
                if (mSpeedIconView != null) {
                    // 首次显示时构造APNGDrawable，之后复用
                    if (mSpeedDrawable == null) {
                        MLog.d(TAG, "speed drawable construct now");
                        Drawable drawable = ImageUtils.getDrawableFromAssert("images/ic_speed_2x.apng");
                        mSpeedIconView.setImageDrawable(drawable);
                        if (drawable instanceof APNGDrawable) {
                            mSpeedDrawable = (APNGDrawable) drawable;
                        }
                    } else {
                        mSpeedDrawable.start();
                    }
                }
                mSpeedContainer.setVisibility(VISIBLE);
            } else {
                // Stops the animation while the pill is hidden. The drawable stays on the icon for
                // the next show.
                if (mSpeedDrawable != null) {
                    mSpeedDrawable.stop();
                }
                mSpeedContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Inline landscape videos get the readout centred with no padding. Otherwise it sits at the
     * bottom, lifted 128dp in full screen or 94dp inline. setFullScreen calls this and then sets
     * the speed pill's margin again, so the margin set here is replaced.
     */
    public void updateTimePosition() {
        if (mTimeContainer == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (!mIsFullScreen && mIsVideoLandscape) {
            MLog.d(TAG, "updateTimePosition, center");
            lp.gravity = Gravity.CENTER;
            mTimeContainer.setLayoutParams(lp);
            mTimeContainer.setPadding(0, 0, 0, 0);
        } else {
            MLog.d(TAG, "updateTimePosition, bottom");
            lp.gravity = Gravity.BOTTOM;
            mTimeContainer.setLayoutParams(lp);
            if (mIsFullScreen) {
                mTimeContainer.setPadding(0, 0, 0, (int) MosaicUtils.dp2px(128));

                LayoutParams slp = (LayoutParams) mSpeedContainer.getLayoutParams();
                slp.setMargins(0, (int) MosaicUtils.dp2px(40), 0, 0);
            } else {
                mTimeContainer.setPadding(0, 0, 0, (int) MosaicUtils.dp2px(94));

                LayoutParams slp = (LayoutParams) mSpeedContainer.getLayoutParams();
                slp.setMargins(0, (int) MosaicUtils.dp2px(20), 0, 0);
            }
        }
    }

    @Override
    public void setCurrentTime(int current) {
        mCurrentTime = current;
        if (mCurrentTimeTv != null) {
            mCurrentTimeTv.setText(MosaicUtils.second2TimeStr(current / 1000));
        }
        updateProgress();
    }

    @Override
    public void setTotalTime(int total) {
        MLog.d(TAG, "setTotalTime: " + total);
        mTotalTime = total;
        if (mTotalTimeTv != null) {
            mTotalTimeTv.setText(MosaicUtils.second2TimeStr(total / 1000));
        }
        updateProgress();
    }

    /**
     * Runs only when the current time is not negative and the total is positive. The bar's max is
     * the total itself, so progress and seek values share the time unit. Example: total 60000 and
     * current 61000 give max 60000, and current is stored and shown as 60000.
     */
    private void updateProgress() {
        if (mCurrentTime >= 0 && mTotalTime > 0) {
            if (mProgressBar != null) {
                mProgressBar.setMax(mTotalTime);
                mCurrentTime = Math.min(mCurrentTime, mTotalTime);
                mProgressBar.setProgress(mCurrentTime);
            }
        }
    }

    @Override
    public void setFullScreen(boolean fullscreen, boolean landscape) {
        MLog.d(TAG, "setFullScreen: " + fullscreen + ", landscape: " + landscape);
        mIsFullScreen = fullscreen;
        mIsLandscape = landscape;
        MosaicUtils.runOnUiThread(() -> {
            if (mFullScreenBtn != null) {
                // Examples: an inline landscape video gives images/ic_full_screen_landscape.png,
                // and a full-screen portrait video gives images/ic_small_screen.png.
                StringBuilder assertPath = new StringBuilder(
                        fullscreen ? "images/ic_small_screen" : "images/ic_full_screen");
                if (mIsVideoLandscape) {
                    assertPath.append("_landscape");
                }
                assertPath.append(".png");
                mFullScreenBtn.setImageBitmap(
                        MosaicUtils.bitmapFromAssets(getContext(), assertPath.toString()));
            }
            updateTimePosition();

            if (mBottomContainer != null) {
                // Example for a full-screen portrait video: extra = 34dp + 10dp = 44dp, so the bar
                // is 40dp + 44dp = 84dp high with 44dp of bottom padding. Inline, the extra is 0
                // and the height is 40dp.
                int extraPadding = 0;
                if (mIsFullScreen) {
                    extraPadding = BOTTOM_CONTAINER_FULLSCREEN_PADDING;
                    if (!mIsVideoLandscape) {
                        extraPadding += BOTTOM_CONTAINER_FULLSCREEN_LANDSCAPE_EXTRA_PADDING; // 竖视频逻辑精调
                    }
                }
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) MosaicUtils.dp2px(BOTTOM_CONTAINER_HEIGHT) + extraPadding);
                // A full-screen landscape video insets the row by 64dp on both sides. Otherwise
                // only the 8dp end padding from initBottomController remains.
                if (mIsVideoLandscape && mIsFullScreen) {
                    mBottomContainer.setPadding((int) MosaicUtils.dp2px(64), 0,
                            (int) MosaicUtils.dp2px(64), extraPadding);
                } else {
                    mBottomContainer.setPadding(0, 0, (int) MosaicUtils.dp2px(8), extraPadding);
                }
                lp.gravity = Gravity.BOTTOM;
                mBottomContainer.setLayoutParams(lp);
            }
            if (mBackBtn != null) {
                mBackBtn.setVisibility(fullscreen ? VISIBLE : GONE);

                // The side is 40dp when landscape was passed and 50dp otherwise.
                int topHeight = (int) MosaicUtils.dp2px(mIsLandscape ? BOTTOM_CONTAINER_HEIGHT : 50);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(topHeight, topHeight);
                if (mIsVideoLandscape) {
                    lp.leftMargin = BACK_BUTTON_PADDING_LONG;
                    lp.topMargin = (int) MosaicUtils.dp2px(10);
                } else {
                    lp.leftMargin = (int) MosaicUtils.dp2px(8);
                    lp.topMargin = BACK_BUTTON_PADDING_LONG;
                }
                mBackBtn.setLayoutParams(lp);
            }

            if (mSpeedContainer != null) {
                FrameLayout.LayoutParams lp =
                        (FrameLayout.LayoutParams) mSpeedContainer.getLayoutParams();
                // The speed pill sits 20dp from the top when landscape was passed and 110dp
                // otherwise.
                lp.setMargins(0, (int) MosaicUtils.dp2px(mIsLandscape ? 20 : 110), 0, 0);
                mSpeedContainer.setLayoutParams(lp);
            }

            if (mFullScreenBtn != null) {
                // Hidden while in full screen, the opposite of the back button set above.
                mFullScreenBtn.setVisibility(mIsFullScreen ? GONE : VISIBLE);
            }

            if (mPauseBtn != null) {
                // The play icon is 80dp in full screen or for portrait videos, and 48dp only for
                // inline landscape videos.
                int size = (mIsFullScreen || !mIsVideoLandscape) ? PLAY_ICON_SIZE_LARGE : PLAY_ICON_SIZE_SMALL;
                LayoutParams lp = new LayoutParams(size, size);
                lp.gravity = Gravity.CENTER;
                mPauseBtn.setLayoutParams(lp);
            }

            if (mProgressBar != null) {
                mProgressBar.setFullscreen(mIsFullScreen);
                mProgressBar.setLandscape(mIsLandscape);
            }
        });
    }

    @Override
    public void setMute(boolean mute) {
        MLog.d(TAG, "setMute: " + mute);
        mIsMute = mute;
    }

    /**
     * 隐藏或显示操作控件
     *
     * @param show 是否显示
     */
    @Override
    public void setControllerVisibility(boolean show) {
        // Showing cancels a running fade so that its end callback cannot clear
        // mIsControllerVisible. Alpha is reset because a finished fade leaves the bar at 0 while
        // still VISIBLE.
        MLog.d(TAG, "setControllerVisibility: " + show);
        mIsControllerVisible = show;
        int visibility = show ? VISIBLE : GONE;
        if (mBottomContainer == null) {
            return;
        }
        if (show) {
            mAnimatorListener.cancel();
        }
        mBottomContainer.setAlpha(1f);
        mBottomContainer.setVisibility(visibility);
    }

    /**
     * 淡出操作
     */
    @Override
    public void fadeout() {
        // Fades only the bottom bar, over 300 ms, and leaves it VISIBLE at alpha 0.
        // mIsControllerVisible becomes false only if this fade ends without being cancelled.
        MLog.d(TAG, "fade out");
        mBottomContainer.animate()
                .alpha(0F)
                .setDuration(300)
                .setListener(mAnimatorListener)
                .start();
    }

    @Override
    public void setControllerViewListener(ControllerViewListener listener) {
        this.mControllerViewListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Tracks the single fade in flight. Android calls onAnimationCancel before the matching
     * onAnimationEnd, and clearing mCurrent there makes the later end callback see a mismatch, so
     * only an uncancelled fade marks the controls hidden.
     */
    private final class CustomAnimator implements Animator.AnimatorListener {
        private Animator mCurrent = null;

        public void cancel() {
            if (mCurrent != null) {
                mCurrent.cancel();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            MLog.d(TAG, "onAnimationStart");
            // A new start cancels the previously tracked animator, so at most one fade is tracked
            // at a time.
            if (mCurrent != null) {
                mCurrent.cancel();
            }
            mCurrent = animation;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            MLog.d(TAG, "onAnimationEnd");
            // Identity check: an end from an animator that was cancelled or replaced leaves the
            // visibility flag unchanged.
            if (animation == mCurrent) {
                mIsControllerVisible = false;
            }
            mCurrent = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            MLog.d(TAG, "onAnimationCancel");
            mCurrent = null;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * seekbar拖动滑块颜色
     */
    private void setSeekBarThumbColor(SeekBar seekBar, int color) {
        // Replaces the thumb with a 12dp oval filled with 0xffffffff. Any failure is logged and
        // leaves the default thumb in place.
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(0xffffffff);
            int size = (int) MosaicUtils.dp2px(12);
            gradientDrawable.setSize(size, size);
            seekBar.setThumb(gradientDrawable);
            seekBar.invalidate();
        } catch (Throwable t) {
            MLog.w(TAG, "setSeekBarThumbColor", t);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Width and height are not used. The call only triggers updateStatus, which lays the views
        // out again from the stored state.
        updateStatus();
    }

    private void updateStatus() {
        // Replays each stored value through its public setter. setCurrentTime runs before
        // setTotalTime, so the second updateProgress clamps against the stored total.
        setPaused(mIsPaused);
        setCurrentTime(mCurrentTime);
        setTotalTime(mTotalTime);
        setFullScreen(mIsFullScreen, mIsLandscape);
        setMute(mIsMute);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterReceiver();
        super.onDetachedFromWindow();
    }

    /**
     * Ties the receiver's lifetime to window attachment. Any exception is swallowed; for example,
     * registering twice or unregistering a receiver that was never registered never propagates.
     */
    private void registerReceiver() {
        // receiver for setMute
        try {
            getContext().registerReceiver(mVolumeReceiver,
                    new IntentFilter(VolumeReceiver.ACTION_VOLUME_CHANGED));
        } catch (Throwable t) {
        }
    }

    private void unregisterReceiver() {
        try {
            getContext().unregisterReceiver(mVolumeReceiver);
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Handles the system volume-change broadcast: a change to the music stream unmutes the
     * component. The component is held weakly, and once it has been collected the receiver
     * unregisters itself from the context the broadcast came on.
     */
    protected static class VolumeReceiver extends BroadcastReceiver {
        public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
        private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

        private final WeakReference<VideoComponent> mComponentRef;

        public VolumeReceiver(VideoComponent component) {
            mComponentRef = new WeakReference<>(component);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_VOLUME_CHANGED)) {
                    // The default of -1 for a missing extra never equals STREAM_MUSIC, so such
                    // broadcasts are ignored.
                    int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                    if (streamType == AudioManager.STREAM_MUSIC) {
                        VideoComponent component = mComponentRef.get();
                        if (component != null) {
                            component.setOutputMute(false);
                        } else {
                            try {
                                context.unregisterReceiver(VolumeReceiver.this);
                            } catch (Throwable t) {
                                // ignore
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * VideoComponent 相关处理 Handler
     */
    protected static class VideoActionHandler extends Handler {
        /**
         * Runs on the main looper and turns press, release and click messages into speed changes
         * and play clicks. Both targets are held weakly, so once either has been collected every
         * message is dropped.
         */
        static final int MESSAGE_START_2X_SPEED = 20;
        static final int MESSAGE_USER_CLICK = 19;
        static final int MESSAGE_USER_RELEASE = 18;
        static final int MESSAGE_USER_PRESS = 17;
        private static final int MIN_PRESS_TIME = 500;

        private final WeakReference<VideoComponentImpl> mComponentRef;
        private final WeakReference<IVideoControllerView> mControllerRef;

        VideoActionHandler(VideoComponentImpl component, IVideoControllerView controllerView) {
            super(Looper.getMainLooper());
            mComponentRef = new WeakReference<>(component);
            mControllerRef = new WeakReference<>(controllerView);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoComponentImpl component = mComponentRef.get();
            IVideoControllerView controllerView = mControllerRef.get();
            if (component == null || !(controllerView instanceof VideoControllerViewV2)) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_USER_PRESS:
                    // A hold of MIN_PRESS_TIME (500 ms) starts double speed. For example, a press
                    // at t=0 and a release at t=300 remove the delayed message before it fires.
                    sendEmptyMessageDelayed(MESSAGE_START_2X_SPEED, MIN_PRESS_TIME);
                    break;
                case MESSAGE_USER_RELEASE:
                    // Release undoes any hold: pending press and 2x messages are dropped, the
                    // speed goes back to 1.0 and the badge is hidden, whether or not 2x had
                    // started.
                    removeMessages(MESSAGE_USER_PRESS);
                    removeMessages(MESSAGE_START_2X_SPEED);
                    component.setPlaySpeed(1.0f);
                    controllerView.setSpeedVisibility(false);
                    break;
                case MESSAGE_START_2X_SPEED:
                    // Double speed applies only in full screen, so a long hold inline leaves the
                    // speed unchanged.
                    if (component.isFullScreen()) {
                        component.setPlaySpeed(2.0f);
                        controllerView.setSpeedVisibility(true);
                    }
                    break;
                case MESSAGE_USER_CLICK:
                    // A short tap is passed to the component's play-click handler together with
                    // its controller view.
                    component.onPlayClick(component.getControllerView());
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * VideoComponent 用户触摸监听
     */
    protected static class VideoOnTouchListener implements View.OnTouchListener {
        /**
         * Turns raw touch events into handler messages. The handler is held weakly, so once it has
         * been collected every event returns false.
         */
        private final WeakReference<VideoActionHandler> mHandlerRef;

        public VideoOnTouchListener(VideoActionHandler handler) {
            mHandlerRef = new WeakReference<>(handler);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;
            VideoActionHandler videoActionHandler = mHandlerRef.get();
            if (videoActionHandler != null) {
                MLog.i(TAG, event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        videoActionHandler.sendEmptyMessage(VideoActionHandler.MESSAGE_USER_PRESS);
                        // Returning true on down keeps the rest of the gesture coming to this
                        // listener.
                        ret = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        videoActionHandler.sendEmptyMessage(VideoActionHandler.MESSAGE_USER_RELEASE);
                        // A still-pending 2x message means the press lasted under 500 ms, so a
                        // click message is queued behind the release message. The release runs
                        // first and removes that pending message, and the method returns false for
                        // a tap and true after a long hold.
                        if (videoActionHandler.hasMessages(VideoActionHandler.MESSAGE_START_2X_SPEED)) {
                            videoActionHandler.sendEmptyMessage(VideoActionHandler.MESSAGE_USER_CLICK);
                            ret = false; // click
                        } else {
                            ret = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel is treated as a release with no click.
                        videoActionHandler.sendEmptyMessage(VideoActionHandler.MESSAGE_USER_RELEASE);
                        ret = true;
                        break;
                }
            }
            return ret;
        }
    }

    /**
     * A width of 0 skips the minimum width. The text size is in dp, and the shadow radius and both
     * offsets all equal shadowRadius, drawn in 20% opaque black.
     */
    private static TextView generateTimeTextView(Context context, int width, int textSize, int textColor,
                                                 int shadowRadius) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (width > 0) {
            tv.setMinWidth(width);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, 0x33000000);
        return tv;
    }
}
