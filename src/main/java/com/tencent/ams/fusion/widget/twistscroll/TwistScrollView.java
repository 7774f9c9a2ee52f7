/*
 * Builds and runs a twist gesture widget: a half-black gradient at the bottom, a banner with left
 * and right icons, a moving icon, and title and subtitle text, all drawn as layers of an animator
 * view. A high-rate rotation sensor feeds a TwistRotationHandlerV2, which reports start, progress,
 * return, success and sensor errors back through mTwistCallback. On success the banner and icon
 * slide toward the chosen side, then a one-shot collision APNG plays near that edge. Listener
 * events for success and for the end of the collision animation are kept in order by two volatile
 * flags, and the final event is posted on the sensor's handler thread.
 */
package com.tencent.ams.fusion.widget.twistscroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.RotationAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.DrawableLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.PathShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;
import com.tencent.ams.fusion.widget.apng.APNGDrawable;
import com.tencent.ams.fusion.widget.apng.frame.animation.Animatable2;
import com.tencent.ams.fusion.widget.apng.frame.animation.loader.AssetStreamLoader;
import com.tencent.ams.fusion.widget.apng.frame.animation.loader.FileLoader;
import com.tencent.ams.fusion.widget.apng.frame.animation.loader.Loader;
import com.tencent.ams.fusion.widget.base.AnimatableView;
import com.tencent.ams.fusion.widget.twist.TwistRotationHandlerV2;
import com.tencent.ams.fusion.widget.twistscroll.layer.BannerLayer;
import com.tencent.ams.fusion.widget.twistscroll.layer.MovingIconLayer;
import com.tencent.ams.fusion.widget.utils.HighRateRotationSensor;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.RotationSensor;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * Setters only store configuration, except the icon and angle setters, which also update live
 * layers or the handler; start() must run after layout, since every position is derived from
 * getWidth() and getHeight().
 */
public class TwistScrollView extends AnimatorView implements AnimatableView, ITwistScrollView {

    private static final String TAG = "TwistScrollView";
    // 结束动画默认的播放时长
    public static final int DEFAULT_END_ANIMATION_DURATION = 300;
    // 默认的回弹文案
    private static final String DEFAULT_REVERSE_TITLE = "摆正手机进行跳转";
    // 设置背景shader的渐变的颜色，开始和结束处理
    private static final int DEFAULT_BG_SHADER_COLOR_START = Color.parseColor("#00000000");
    private static final int DEFAULT_BG_SHADER_COLOR_END = Color.parseColor("#80000000");
    public static final int GUIDE_TARGET_ANGLE = 5;
    // 主标题的字号
    private static final int TITLE_TEXT_SIZE = 18;
    // 主标题相对底部的偏移
    private static final int MARGIN_BOTTOM_TITLE = 105;
    private static final int TITLE_TEXT_COLOR = Color.WHITE;
    // 副标题的字号
    private static final int SUBTITLE_TEXT_SIZE = 14;
    // 副标题的颜色
    private static final int SUBTITLE_TEXT_COLOR = Color.parseColor("#CCFFFFFF");
    // 副标题相对底部的偏移
    private static final int MARGIN_BOTTOM_SUBTITLE = 82;
    // 移动icon的宽度
    private static final int MOVING_ICON_WIDTH = (int) Utils.dp2px(44);
    private static final int MOVING_ICON_HEIGHT = (int) Utils.dp2px(44);
    // 主标题TextLayer
    private TextLayer mTitleTextLayer;
    // 副标题TextLayer
    private TextLayer mSubtitleTextLayer;
    // 移动的icon相关的layer
    MovingIconLayer mMovingIconLayer;
    // 等待滑动的icon相关的layer
    private BannerLayer mBannerLayer;
    // 碰撞动画
    DrawableLayer mDrawableLayer;

    // 主标题的文案
    private String mTitle;
    // 副标题的文案
    private String mSubTitle;
    // 成功后动画运动的时长（ms）
    private int mScrollDuration = DEFAULT_END_ANIMATION_DURATION;
    // 回弹时的文案
    String mReverseTitle = "摆正手机进行跳转";
    // 默认是30度即可成功
    private float mTargetAngle = 30;
    // 默认没有回弹角度
    float mReverseAngle;
    // 移动的icon的图片
    private Bitmap mScrollIcon;
    // 等待滑动的图标（左）
    private Bitmap mLeftIcon;
    // 等待滑动的图标（右）
    private Bitmap mRightIcon;
    // 碰撞Apng文件路径
    private String mCollisionApngPath;
    // 碰撞Apng的Asset文件名称
    private String mCollisionApngAssetName;
    // 交互结果监听器
    TwistScrollListener mListener;
    // 是否已经手动开始
    private boolean mIsUserStarted;
    // 用于监听手机传感器
    private final RotationSensor mSensor;
    // 用于真正处理逻辑的类
    private final TwistRotationHandlerV2 mTwistRotationHandler;
    // 播放碰撞Apng的时候可能会存在文件加载错误的情况，这里做一层兼容
    volatile boolean mNeedCallCollisionApngAnimationEnd;
    // 用于保证互动成功之后才发送碰撞动画结束回调，因为多线程的情况，可能会出现交互成功的回调在后
    volatile boolean mIsInteractSuccess;
    // 互动是否已经开始了
    boolean mIsInteractStart = false;
    // 互动是否已经结束了
    boolean mIsInteractFinished = false;

    /**
     * mTwistCallback is a field initializer, so Java has already assigned it before this body runs
     * and the handler never receives null; the sensor is wired to the handler last, so rotation
     * events reach a fully set-up handler.
     */
    public TwistScrollView(Context context) {
        super(context);
        mSensor = new HighRateRotationSensor(context, false);
        mTwistRotationHandler = new TwistRotationHandlerV2(mTwistCallback);
        mTwistRotationHandler.setDirection(2);
        mSensor.setOnRotationChangeListener(mTwistRotationHandler);
    }

    @Override
    public void setTitle(String title) {
        Logger.i(TAG, "setTitle: " + title);
        mTitle = title;
    }

    @Override
    public void setSubTitle(String subTitle) {
        Logger.i(TAG, "setSubTitle: " + subTitle);
        this.mSubTitle = subTitle;
    }

    @Override
    public void setScrollDuration(int duration) {
        Logger.i(TAG, "setScrollDuration: " + duration);
        // Zero or negative durations are ignored and the previous value is kept, which is 300 ms
        // unless it was set earlier.
        if (duration > 0) {
            mScrollDuration = duration;
        }
    }

    @Override
    public void setScrollIcon(Bitmap icon) {
        if (icon != null) {
            // The bitmap is scaled to a 44dp square to match the moving icon layer; if start()
            // already built that layer, it is updated in place so no restart is needed.
            mScrollIcon = Utils.scaleBitmapSafe(icon, MOVING_ICON_WIDTH, MOVING_ICON_HEIGHT);
            if (mMovingIconLayer != null) {
                mMovingIconLayer.setBitmap(mScrollIcon);
            }
        }
    }

    @Override
    public void setLeftIcon(Bitmap leftIcon) {
        if (leftIcon != null) {
            // Both banner icons are scaled to a square of side BannerLayer.ICON_END_WIDTH; before
            // start() they are only stored and handed to the new BannerLayer later.
            mLeftIcon = Utils.scaleBitmapSafe(leftIcon,
                    (int) BannerLayer.ICON_END_WIDTH, (int) BannerLayer.ICON_END_WIDTH);
            if (mBannerLayer != null) {
                mBannerLayer.setLeftIcon(mLeftIcon);
            }
        }
    }

    @Override
    public void setRightIcon(Bitmap rightIcon) {
        if (rightIcon != null) {
            mRightIcon = Utils.scaleBitmapSafe(rightIcon,
                    (int) BannerLayer.ICON_END_WIDTH, (int) BannerLayer.ICON_END_WIDTH);
            if (mBannerLayer != null) {
                mBannerLayer.setRightIcon(mRightIcon);
            }
        }
    }

    @Override
    public void setReverseTitle(String reverseTitle) {
        Logger.i(TAG, "setReverseTitle: " + reverseTitle);
        mReverseTitle = reverseTitle;
    }

    @Override
    public void setTargetAngle(float targetAngle) {
        Logger.i(TAG, "setTargetAngle: " + targetAngle);
        // An angle of zero or less is rejected and the handler keeps its last target, so a call
        // with 0 leaves the default of 30 degrees in place.
        if (targetAngle <= 0) {
            Logger.e(TAG, "setTargetAngle, invalid targetAngle: " + targetAngle);
            return;
        }
        mTargetAngle = targetAngle;
        if (mTwistRotationHandler != null) {
            mTwistRotationHandler.setTargetAngle(mTargetAngle);
        } else {
            Logger.i(TAG, "setTargetAngle, twistRotationHandler is null");
        }
    }

    @Override
    public void setReverseAngle(float reverseAngle) {
        Logger.i(TAG, "setReverseAngle: " + reverseAngle);
        // Zero is allowed and means no return step: onInteractSuccess then plays the end animation
        // at once instead of waiting for onBackInteractStart.
        if (reverseAngle < 0) {
            Logger.e(TAG, "setReverseAngle, invalid reverseAngle: " + reverseAngle);
            return;
        }
        mReverseAngle = reverseAngle;
        if (mTwistRotationHandler != null) {
            mTwistRotationHandler.setReverseAngle(reverseAngle);
        } else {
            Logger.i(TAG, "setReverseAngle, twistRotationHandler is null");
        }
    }

    @Override
    public void setCollisionApng(String apngPath) {
        // An invalid path keeps whatever path was stored before; a stored valid path takes
        // priority over any asset name in getApngDrawable.
        if (!Utils.isFilePathValid(apngPath)) {
            Logger.e(TAG, "setCollisionApng, invalid path: " + apngPath);
            return;
        }
        mCollisionApngPath = apngPath;
    }

    @Override
    public void setCollisionApngAsset(String assetFileName) {
        // An empty or null name is rejected, which leaves the built-in asset as the fallback when
        // no file path is set either.
        if (TextUtils.isEmpty(assetFileName)) {
            Logger.e(TAG, "setCollisionApngAsset, invalid assetFileName: " + assetFileName);
            return;
        }
        mCollisionApngAssetName = assetFileName;
    }

    @Override
    public void setInteractListener(TwistScrollListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds everything from scratch on each call, which is why onSizeChanged can call it again;
     * layers are added in the order background, banner, moving icon, title, subtitle, then the
     * animations and the sensor start.
     */
    @Override
    public synchronized void start() {
        Logger.i(TAG, "start");
        mIsUserStarted = true;
        // 1.先清空之前的Animation以及相关变量
        reset();
        // 2.添加背景Shader
        int centerX = (int) (getWidth() / 2f);
        // The banner and the moving icon share this center, 160dp above the bottom edge and
        // centered across the width.
        int centerY = (int) (getHeight() - Utils.dp2px(160));
        addLayer(createBgShaderLayer());
        // 3. 添加BannerLayer
        BannerLayer bannerLayer = new BannerLayer(getContext(), centerX, centerY, mLeftIcon, mRightIcon);
        // Banner rotation is forwarded to the moving icon through this listener, so the icon
        // follows whatever rotation the banner is animating.
        bannerLayer.setRotationChangeListener(mBannerRotationChangeListener);
        addLayer(bannerLayer);
        mBannerLayer = bannerLayer;
        // 4. 添加移动icon
        MovingIconLayer movingIconLayer = createMovingIconLayer(getContext(), centerX, centerY);
        addLayer(movingIconLayer);
        mMovingIconLayer = movingIconLayer;
        // 5.添加文案，创建TextLayer并且添加到AnimatorView中
        mTitleTextLayer = createTitleLayer();
        addLayer(mTitleTextLayer);
        mSubtitleTextLayer = createSubtitleLayer();
        addLayer(mSubtitleTextLayer);
        // 6.开始播放交互动画
        startAnimation();
        // 7.开始引导动画
        startGuideAnimation();
        // 8.开始传感器监听
        if (mSensor != null) {
            mSensor.start();
        } else {
            Logger.i(TAG, "start, sensor is null");
        }
    }

    /**
     * Covers the bottom 277dp of the view with a rectangle filled from fully transparent at its
     * top to 50% black at the bottom; a KeepAnimator keeps it on screen without motion.
     */
    private PathShapeLayer createBgShaderLayer() {
        int shaderHeight = (int) Utils.dp2px(277);
        int[] colors = {DEFAULT_BG_SHADER_COLOR_START, DEFAULT_BG_SHADER_COLOR_END};
        int width = getWidth();
        int height = getHeight();

        // 在AnimatorView之上覆盖了一层（透明到半透明黑色的渐变）
        LinearGradient linearGradient = new LinearGradient(0,
                height - shaderHeight, 0, height, colors, null, Shader.TileMode.MIRROR);
        // The path traces the rectangle from its top-left corner down, across and back, matching
        // the gradient's vertical span exactly.
        Path path = new Path();
        path.moveTo(0, height - shaderHeight);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height - shaderHeight);
        path.lineTo(0, height - shaderHeight);
        PathShapeLayer pathShapeLayer = new PathShapeLayer(path, linearGradient, Paint.Style.FILL);
        pathShapeLayer.setAnimator(new KeepAnimator(pathShapeLayer));
        return pathShapeLayer;
    }

    /**
     * Both guide animations start together; the icon's guide is given a 22dp distance.
     */
    private void startGuideAnimation() {
        if (mBannerLayer != null) {
            mBannerLayer.startGuideAnimation();
        }
        if (mMovingIconLayer != null) {
            mMovingIconLayer.startGuideAnimation((int) Utils.dp2px(22));
        }
    }

    /**
     * Called from onInteractStart so the banner plays its back animation once the user begins to
     * twist.
     */
    final void startBackAnimation() {
        if (mBannerLayer != null) {
            mBannerLayer.startBackAnimation();
        }
    }

    /**
     * Holds the banner rotation listener; the null check matters because reset() clears
     * mMovingIconLayer while layers are being rebuilt.
     */
    private RotationAnimator.OnRotationChangeListener mBannerRotationChangeListener = new RotationAnimator.OnRotationChangeListener() {
        @Override
        public void onChange(float degrees) {
            if (mMovingIconLayer != null) {
                mMovingIconLayer.postRotation(degrees);
            }
        }
    };

    /**
     * 创建移动的icon
     */
    private MovingIconLayer createMovingIconLayer(Context context, int centerX, int centerY) {
        // The layer is a 44dp square; mScrollIcon may still be null here, in which case
        // setScrollIcon sets the bitmap on this layer later.
        MovingIconLayer movingIconLayer = new MovingIconLayer(centerX, centerY);
        int width = MOVING_ICON_WIDTH;
        movingIconLayer.setBitmap(mScrollIcon);
        movingIconLayer.setWidth(width);
        movingIconLayer.setHeight(width);
        // KeepAnimator只是充当占位
        KeepAnimator keepXAnimator = new KeepAnimator(movingIconLayer);
        movingIconLayer.setAnimator(keepXAnimator);
        return movingIconLayer;
    }

    private TextLayer createTitleLayer() {
        float textCenterX = getWidth() / 2f;
        float textCenterY = getHeight() - Utils.dp2px(MARGIN_BOTTOM_TITLE);
        return createTextLayer(mTitle, TITLE_TEXT_COLOR, Utils.dp2px(TITLE_TEXT_SIZE), textCenterX, textCenterY, true);
    }

    private TextLayer createSubtitleLayer() {
        float textCenterX = getWidth() / 2f;
        float textCenterY = getHeight() - Utils.dp2px(MARGIN_BOTTOM_SUBTITLE);
        return createTextLayer(mSubTitle, SUBTITLE_TEXT_COLOR, Utils.dp2px(SUBTITLE_TEXT_SIZE), textCenterX,
                textCenterY, false);
    }

    /**
     * Center alignment makes centerX the middle of the text rather than its left edge, so titles
     * of any length stay centered in the view.
     */
    private TextLayer createTextLayer(String text, int textColor, float textSize,
            float centerX, float centerY, boolean isTextBold) {
        Logger.i(TAG, "createTextLayer, text:" + text + ", x:" + centerX + ", y:" + centerY);
        // A null title or subtitle becomes an empty string, so an unset text still yields a layer
        // that updateTitleLayer can fill in later.
        if (text == null) {
            text = "";
        }
        TextLayer textLayer = new TextLayer(text, textColor, textSize);
        float radius = 1f;
        float shadowX = 1f;
        float shadowY = 1f;
        // Adds a faint shadow: radius 1, offset (1, 1), black at 20% alpha, to keep white text
        // readable over the gradient.
        int shadowColor = Utils.buildColorFromARGB(0.2f, 0, 0, 0);
        textLayer.setShadowLayer(radius, shadowX, shadowY, shadowColor);
        textLayer.setTextAlign(Paint.Align.CENTER);
        textLayer.setX(centerX);
        textLayer.setY(centerY);
        textLayer.setTextBold(isTextBold);
        KeepAnimator keepXAnimator = new KeepAnimator(textLayer);
        textLayer.setAnimator(keepXAnimator);
        return textLayer;
    }

    /**
     * Drops the old layer references along with the layers, so setters called during a rebuild do
     * not touch layers that have been removed.
     */
    private void reset() {
        clearLayers();
        mBannerLayer = null;
        mMovingIconLayer = null;
        stopAnimation();
    }

    /**
     * Pauses both the drawing and the sensor, so no rotation is counted while paused; resume()
     * restarts both in the same order.
     */
    @Override
    public void pause() {
        Logger.i(TAG, "pause");
        pauseAnimation();
        if (mSensor != null) {
            mSensor.pause();
        }
    }

    @Override
    public void resume() {
        Logger.i(TAG, "resume");
        resumeAnimation();
        if (mSensor != null) {
            mSensor.resume();
        }
    }

    /**
     * Stopping after the interaction started but before success reports onInteractResult(false);
     * stopping after success, or before any twist, reports nothing.
     */
    @Override
    public void stop() {
        Logger.i(TAG, "stop");
        stopAnimation();
        if (mSensor != null) {
            mSensor.stop();
        } else {
            Logger.i(TAG, "sensor is null");
        }
        if (mIsInteractStart && !mIsInteractFinished && mListener != null) {
            mListener.onInteractResult(false);
        }
    }

    /**
     * Restarts only while an interaction is still in progress; once mIsInteractFinished is set, a
     * resize leaves the end animation alone.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.i(TAG, "onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);
        // 大小有变化并且之前已经手动调用过start方法之后，动画过程中重新调用下start方法
        if (mIsUserStarted && !mIsInteractFinished) {
            // 如果已经手动开始了并且交互也没有结束的话，尝试重新开始来适配大小变化
            start();
        }
    }

    /**
     * Does nothing before start() has created the title layer; null is shown as empty text.
     */
    final void updateTitleLayer(String title) {
        if (mTitleTextLayer == null) {
            Logger.e(TAG, "updateTitleLayer, titleTextLayer is null");
            return;
        }
        if (title == null) {
            title = "";
        }
        mTitleTextLayer.setText(title);
    }

    /**
     * Bridges handler events to the layers and the listener; the handler calls it from the sensor
     * side, which is why success and animation-end are coordinated through volatile flags.
     */
    TwistRotationHandlerV2.TwistCallbackV2 mTwistCallback = new TwistRotationHandlerV2.TwistCallbackV2() {

        boolean mIsEndAnimationFinish;

        private boolean mIsEndAnimationStarted;

        // With a reverse angle set, the end animation starts when the user begins turning the
        // phone back, not at the moment of success.
        @Override
        public void onBackInteractStart() {
            Logger.i(TAG, "onBackInteractStart");
            // 开始回弹，播放结束动画。
            if (mReverseAngle > 0f) {
                doPlayEndAnimation();
            }
        }

        @Override
        public void onSensorError() {
            Logger.i(TAG, "onSensorError");
            // 传感器出错，通知监听器
            if (mListener != null) {
                mListener.onSensorError();
            } else {
                Logger.i(TAG, "onSensorError, listener is null");
            }
        }

        // Sets mIsInteractStart so that a later stop() before success is reported to the listener
        // as a failed interaction.
        @Override
        public void onInteractStart() {
            Logger.i(TAG, "onInteractStart");
            // 开始互动，传述交互开始回调。
            mIsInteractStart = true;
            if (mListener != null) {
                mListener.onInteractStart();
            } else {
                Logger.i(TAG, "onInteractStart, listener is null");
            }
            startBackAnimation();
        }

        @Override
        public void onInteractProgress(float progress, int percent) {
            // Clamps percent into 0 to 100 before it reaches the listener; for example 130 becomes
            // 100 and -5 becomes 0, while progress is passed through unchanged.
            percent = Math.max(0, Math.min(percent, 100));
            if (mListener != null) {
                mListener.onInteractProgress(progress, percent);
            } else {
                Logger.i(TAG, "onInteractProgress, listener is null");
            }
        }

        @Override
        public void onBackInteractProgress(float progress, int percent) {
            percent = Math.max(0, Math.min(percent, 100));
            // 更新文案
            updateTitleLayer(mReverseTitle);
            if (mListener != null) {
                mListener.onBackInteractProgress(progress, percent);
            }
        }

        // mIsInteractFinished is set first, so a later stop() or resize neither reports failure
        // nor restarts the view.
        @Override
        public void onInteractSuccess() {
            Logger.i(TAG, "onInteractSuccess");
            // 成功后，播放结束动画
            mIsInteractFinished = true;
            // Without a return step the end animation starts here; otherwise onBackInteractStart
            // starts it.
            if (mReverseAngle == 0) {
                // 无回弹角度，拨动成功直接结束。
                // 有回归角度，在回归结束之后才结束动画。
                doPlayEndAnimation();
            }
            // Runs whether or not the end animation started here, so the success result is
            // reported right away while the animations run on.
            handleInteractSuccess();
        }

        // When the slide finishes, the collision APNG starts, and with a return step the title
        // switches to the return hint.
        private void doPlayEndAnimation() {
            playEndAnimation(new Animator.AnimatorListener() {

                @Override
                public void onAnimationFinish() {
                    mIsEndAnimationFinish = true;
                    playApngAnimator();
                    if (mReverseAngle > 0f) {
                        // 更新文案
                        updateTitleLayer(mReverseTitle);
                    }
                }
            });
        }
    };

    /**
     * Slides the banner and the moving icon toward the success side over mScrollDuration; the
     * listener is attached only to the icon, so it alone drives the collision animation that
     * follows.
     */
    final void playEndAnimation(Animator.AnimatorListener listener) {
        if (mTwistRotationHandler == null) {
            return;
        }
        MovingIconLayer movingIconLayer = mMovingIconLayer;
        if (movingIconLayer != null) {
            // The handler's success direction 0 is treated as left to right; any other value
            // slides the other way.
            boolean isLeftToRight = mTwistRotationHandler.getInteractSuccessDirection() == 0;

            if (mBannerLayer != null) {
                mBannerLayer.startEndAnimation(isLeftToRight, mScrollDuration);
            }

            movingIconLayer.startEndAnimation(isLeftToRight, listener, mScrollDuration);
        }
    }

    /**
     * Reports the start of the success animation first, then tries to play the collision APNG; on
     * any failure to build it, the end event is still delivered through callApngAnimationEnd.
     */
    final void playApngAnimator() {
        if (mListener != null) {
            mListener.onInteractSuccessAnimationStart();
        } else {
            Logger.i(TAG, "playApngAnimator, mInteractListener is null");
        }

        if (mTwistRotationHandler == null) {
            // Setting the flag here lets handleInteractSuccess send the animation-end event in
            // place of this path.
            mNeedCallCollisionApngAnimationEnd = true;
            Logger.e(TAG, "playApngAnimator, twistRotationHandler is null");
            return;
        }

        boolean isLeftToRight = mTwistRotationHandler.getInteractSuccessDirection() == 0;
        Logger.i(TAG, "playApngAnimator, isLeftToRight = " + isLeftToRight);

        // A null drawable means loading failed, so the end event is sent at once instead of
        // waiting for a callback that would never come.
        APNGDrawable apngDrawable = getApngDrawable();
        if (apngDrawable == null) {
            callApngAnimationEnd();
            Logger.e(TAG, "playApngAnimator, apngDrawable is null");
            return;
        }

        // Registered before the drawable is added and made visible, so the end of its single loop
        // is not missed.
        apngDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // Stops the drawable, clears its callbacks, removes the layer and drops the
                // drawable before notifying, so nothing of the finished animation is left in the
                // view.
                apngDrawable.stop();
                apngDrawable.clearAnimationCallbacks();
                if (mDrawableLayer != null) {
                    removeLayer(mDrawableLayer);
                    mDrawableLayer.setDrawable(null);
                }
                callApngAnimationEnd();
            }
        });

        // 设置大小
        int waitingSize = (int) Utils.dp2px(50);

        mDrawableLayer = new DrawableLayer();
        mDrawableLayer.setDrawable(apngDrawable);
        mDrawableLayer.setWidth(waitingSize);
        mDrawableLayer.setHeight(waitingSize);

        // 设置位置
        float bannerCenterY = mBannerLayer.getCenterY();
        // Centers the 50dp square on the banner's vertical center; for example, with a banner
        // center at y 1000 and a size of 150 px, drawY is 925.
        int drawY = (int) (bannerCenterY - waitingSize / 2f);
        int drawX;
        // Left to right puts the drawable's right side 19dp inside the banner's right edge; the
        // other direction puts its left side 19dp inside the left edge.
        if (isLeftToRight) {
            // 靠近右的一侧
            drawX = (int) (mBannerLayer.getCenterX()
                    + BannerLayer.BG_WIDTH / 2f
                    - Utils.dp2px(19)
                    - waitingSize);
        } else {
            // 靠近左的一侧
            drawX = (int) (mBannerLayer.getCenterX()
                    - BannerLayer.BG_WIDTH / 2f
                    + Utils.dp2px(19));
        }
        // The drawable bounds and the layer position use the same coordinates, so both describe
        // the same square.
        apngDrawable.setBounds(drawX, drawY, drawX + waitingSize, drawY + waitingSize);
        mDrawableLayer.setX(drawX);
        mDrawableLayer.setY(drawY);

        KeepAnimator keepXAnimator = new KeepAnimator(mDrawableLayer);
        mDrawableLayer.setAnimator(keepXAnimator);
        addLayer(mDrawableLayer);

        apngDrawable.setCanTranslate(true);
        apngDrawable.setVisible(true, false);
    }

    /**
     * Picks a source in a fixed order: a valid file path, then a non-empty asset name, then the
     * built-in apng_collision.png asset.
     */
    private APNGDrawable getApngDrawable() {
        String apngPath = mCollisionApngPath;
        String apngAssetName = mCollisionApngAssetName;
        Loader loader;
        if (Utils.isFilePathValid(apngPath)) {
            Logger.i(TAG, "getApngDrawable from path: " + apngPath);
            loader = new FileLoader(apngPath);
        } else if (!TextUtils.isEmpty(apngAssetName)) {
            Logger.i(TAG, "getApngDrawable from asset: " + apngAssetName);
            loader = new AssetStreamLoader(getContext(), apngAssetName);
        } else {
            Logger.e(TAG, "getApngDrawable from inner asset: apng_collision.png");
            loader = new AssetStreamLoader(getContext(), "apng_collision.png");
        }

        APNGDrawable apngDrawable = null;
        // Any Throwable raised while building the drawable is logged and turned into a null
        // result, which the caller handles by ending at once.
        try {
            apngDrawable = new APNGDrawable(loader, getHandler());
            // A loop limit of 1 plays the collision animation once, which is what lets
            // onAnimationEnd fire and end the success flow.
            apngDrawable.setLoopLimit(1);
            Logger.i(TAG, "getApngDrawable, apng create success");
        } catch (Throwable e) {
            Logger.e(TAG, "getApngDrawable, apng create fail:", e);
        }
        return apngDrawable;
    }

    /**
     * Posts to the sensor's handler, the same thread the success events come through; if the
     * sensor or its handler is missing, no end event is sent.
     */
    final void callApngAnimationEnd() {
        RotationSensor sensor = mSensor;
        if (sensor == null) {
            Logger.i(TAG, "callApngAnimationEnd, sensor is null");
            return;
        }

        Handler handler = sensor.getHandler();
        if (handler == null) {
            Logger.i(TAG, "callApngAnimationEnd, the handler of sensor is null");
            return;
        }

        // 切换到传感器的Handler所在线程回调
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If success has not been handled yet, only the flag is set and
                // handleInteractSuccess sends the event later, so onInteractSuccessAnimationEnd
                // never comes before onInteractResult(true).
                if (!mIsInteractSuccess) {
                    mNeedCallCollisionApngAnimationEnd = true;
                    return;
                }
                if (mListener != null) {
                    mNeedCallCollisionApngAnimationEnd = false;
                    mListener.onInteractSuccessAnimationEnd();
                } else {
                    Logger.i(TAG, "onAnimationEnd, mInteractListener is null");
                }
            }
        });
    }

    /**
     * Runs at most once per interaction: mIsInteractSuccess is set only at the end, after the
     * listener has been told of the result and of any animation end already due.
     */
    final void handleInteractSuccess() {
        if (mIsInteractSuccess) {
            Logger.i(TAG, "handleInteractSuccess, interact has finished, just return");
            return;
        }
        if (mSensor != null) {
            // Stops the sensor so no more rotation events reach the handler once the twist has
            // succeeded.
            mSensor.stop();
        } else {
            Logger.i(TAG, "onInteractSuccess, sensor is null");
        }
        if (mListener != null) {
            // The end event is sent here only when the collision animation ended, or could not
            // play, before success was handled.
            mListener.onInteractResult(true);
            // 没来得及调用 onAnimationEnd
            if (mNeedCallCollisionApngAnimationEnd) {
                mListener.onInteractSuccessAnimationEnd();
            }
        }
        // Setting this flag last means that a later posted end event, which sees it as true,
        // notifies the listener directly.
        mIsInteractSuccess = true;
    }
}
