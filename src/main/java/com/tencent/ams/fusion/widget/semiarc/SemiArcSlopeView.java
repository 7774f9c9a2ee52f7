/*
 * Draws a bottom-anchored semicircle prompt from animated layers and turns either a device tilt or
 * a tap inside the arc into an interaction result for an ISemiArcInteractListener. start() builds
 * every layer from the current view size and the scaled dimensions, sets up the tap area and the
 * looping auto-play animators, and then starts the AnimatorView and the RotationSensor. The sensor
 * feeds SemiArcRotationHandler, which calls back into the update methods here through one of two
 * ISemiArcRotationListener implementations. Flags such as mIsInteractSuccess,
 * mIsAnyInteractForwardFinish and mHasPause are shared by the sensor callbacks, the touch handling
 * and the lifecycle methods. Layout, color, text and inner-circle setters take effect when start()
 * next rebuilds the layers, and pause, resume and stop expect start() to have been called first.
 */
package com.tencent.ams.fusion.widget.semiarc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.PathShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;
import com.tencent.ams.fusion.widget.base.AnimatableView;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.RotationSensor;
import com.tencent.ams.fusion.widget.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the AnimatableView lifecycle of start, pause, resume and stop over two children: a
 * touch-only click area and the AnimatorView that draws every layer.
 */
public class SemiArcSlopeView extends FrameLayout implements AnimatableView {

    private static final String TAG = "SemiArcSlopeView";
    // 交互成功过渡动画的时长
    private static final long INTERACT_SUCCESS_ANIMATION_DURATION = 200L;
    // 标题文字颜色
    private static final int TITLE_TEXT_COLOR = 0xffffffff;
    // 默认背景阴影start颜色
    private static final int DEFAULT_BG_SHADER_COLOR_START = Color.parseColor("#00000000");
    // 默认背景阴影end颜色
    private static final int DEFAULT_BG_SHADER_COLOR_END = Color.parseColor("#80000000");
    // 副标题文字颜色
    private static final int SUBTITLE_TEXT_COLOR = Color.parseColor("#CCFFFFFF");
    /**
     * Draws every layer. It is added after mClickArea, so it comes later in the FrameLayout's
     * child order and is drawn over it.
     */
    private final AnimatorView mAnimatorView;
    /**
     * Invisible child that exists only to receive taps. initClickArea sizes it to the band around
     * the arc at the bottom and attaches the circular hit test.
     */
    private final View mClickArea;
    /**
     * Sends rotation updates to mSemiArcRotationHandler. The lifecycle methods start, pause,
     * resume and stop it only while tilt interaction is enabled.
     */
    private final RotationSensor mSensor;
    /**
     * Turns sensor rotation into the ISemiArcRotationListener callbacks below and keeps the
     * per-axis state that notifyListenerFailIfNeed reads.
     */
    private final SemiArcRotationHandler mSemiArcRotationHandler;
    // 标题字号
    private int mTitleSizePx = 20;
    // 副标题字号
    private int mSubtitleSizePx = 14;
    // 标题距离屏幕下边的距离
    private int mMarginBottomTitlePx = 90;
    // 副标题距离屏幕下边的距离
    private int mMarginBottomSubtitlePx = 64;
    // indicator环形环形宽度
    private int mIndicatorRingStrokePx = 8;
    // 扩散环形宽度
    private int mExpandRingStrokePx = 24;
    // 外环圆心距离屏幕下边的距离
    float mOuterRingCenterBottomMarginPx = 11;
    // 外环半径
    float mOuterRingRadiusPx = 211;
    // 内环圆心距离屏幕下边的距离
    float mInnerCircleCenterBottomMarginPx = 6;
    // 内环半径
    float mInnerCircleRadiusPx = 198;
    // 主标题
    private String mTitle = "倾斜手机或点击";
    // 反向主标题
    String mReverseTitle = "摆正手机进行跳转";
    // 副标题
    private String mSubtitle = "跳转详情页或第三方应用";

    // 是否可点击
    private boolean mEnableClickInteract = true;
    // 是否可重力感应
    private boolean mEnableTiltInteract = true;

    // 反向角度
    float mSlopeReverseAngle = 15;
    // 是否显示内环
    boolean mShowInnerCircle = true;
    // 背景阴影的end颜色
    private int mBgShaderColorEnd = DEFAULT_BG_SHADER_COLOR_END;

    /**
     * start() sets this even when it returns early because the size is zero, so onSizeChanged and
     * resume() can finish the start later. Only stop() clears it.
     */
    private boolean mIsUserStarted;
    /**
     * True only after start() has built the layers and started the animation. resume() compares it
     * with mIsUserStarted to detect a start that has not completed.
     */
    private volatile boolean mHasStart;
    /**
     * pause() sets this, and start() and resume() clear it. While it is set, a size change does
     * not rebuild the layers.
     */
    private volatile boolean mHasPause;

    /**
     * Every start() rebuilds all layer fields. The update methods read them into locals and skip
     * their work when a field is null, for example before the first full start.
     */
    private XYRotationPhoneLayer mPhoneLayer;
    private PathShapeLayer mBgShaderLayer;
    private CircleShapeLayer mCircleLayer;
    private RingShapeLayer mExpandRingLayer;
    private RingShapeLayer mIndicatorRingLayer;
    private TextLayer mTitleTextLayer;
    private TextLayer mSubtitleTextLayer;
    // 中间圆圈从起始点移动到结束点的距离
    private float mCircleMoveDistancePx;

    /**
     * Centers recorded by createRingLayer and createInnerCircleLayer.
     * updateCircleAnimatorWithProgress measures the circle's offset from the ring center to keep
     * it inside the ring.
     */
    private float mRingCenterX;
    private float mRingCenterY;
    private float mCircleCenterX;
    private float mCircleCenterY;

    /**
     * Each callback copies this into a local first, so its null check and its call use the same
     * reference.
     */
    ISemiArcInteractListener mInteractListener;

    /**
     * Touch-down position, kept until the matching ACTION_UP to decide whether the gesture was a
     * click and to report where it started.
     */
    float mTouchDownX;
    float mTouchDownY;
    /**
     * Passed to Utils.isClickEvent together with the down and up positions.
     */
    final ViewConfiguration mConfiguration;

    /**
     * The first forward-finish callback sets this, so stopping the phone animation and switching
     * the title happen once. resume() clears it.
     */
    volatile boolean mIsAnyInteractForwardFinish;
    /**
     * Once true, tilt progress stops moving the circle, further finish callbacks and touches are
     * ignored, stop() reports no failure, and onSizeChanged stops rebuilding layers.
     */
    volatile boolean mIsInteractSuccess;

    /**
     * The finish callback of the success transition sets this. resume() restores the idle ring and
     * title only if no success happened or this transition has already ended.
     */
    volatile boolean mIsInteractSuccessAnimationFinish;
    /**
     * Listener used when the view is built without the weak option; as an anonymous inner class it
     * holds the view strongly. Every tilt report to mInteractListener uses mode 9, which
     * setInteractiveMode documents as the tilt interaction.
     */
    private final SemiArcRotationHandler.ISemiArcRotationListener mRotationListener =
            new SemiArcRotationHandler.ISemiArcRotationListener() {
                @Override
                public void onInteractStart(final int interactType,
                                            final boolean clockwise) {
                    // After success nothing is reset, so a late start callback cannot overwrite
                    // the success transition.
                    if (mIsInteractSuccess) {
                        return;
                    }
                    // Replaces the looping auto-play with static states: the expand ring at alpha
                    // 0 with stroke 0, and the indicator held at alpha 0.25, neither with a
                    // duration.
                    updateRingAndIndicatorAnimator(0f, 0,
                            0.25f);
                    ISemiArcInteractListener interactListener = mInteractListener;
                    if (interactListener == null) {
                        Logger.i(TAG, "onInteractStart, interactListener is null");
                        return;
                    }
                    interactListener.onInteractStart(9,
                            null, interactType, clockwise);
                }

                @Override
                public void onInteractProgress(final int interactType, final float progress,
                                               final float tileProgress, final float angle,
                                               final float progressX, final boolean clockwise) {
                    // Moves the circle to the tilt position. This is skipped after success so the
                    // return-to-center animator set by startInteractSuccessAnimation is not
                    // replaced.
                    if (!mIsInteractSuccess) {
                        updateCircleAnimatorWithProgress(tileProgress, progressX);
                    }
                    if (mIsInteractSuccess) {
                        return;
                    }

                    ISemiArcInteractListener interactListener = mInteractListener;
                    if (interactListener == null) {
                        Logger.i(TAG, "onInteractProgress, interactListener is null");
                        return;
                    }
                    interactListener.onInteractProgress(9,
                            interactType, progress, angle, clockwise);
                }

                @Override
                public void onForwardInteractFinish(final int interactType,
                                                    final boolean clockwise) {
                    // Runs once per start or resume cycle; resume() resets the flag.
                    if (mIsAnyInteractForwardFinish) {
                        return;
                    }
                    stopPhoneAnimator();
                    // With a reverse angle of 0 the title stays unchanged, since there is no
                    // reverse step to prompt for.
                    if (mSlopeReverseAngle != 0) {
                        updateTitleLayer(mReverseTitle);
                    }
                    mIsAnyInteractForwardFinish = true;
                }

                @Override
                public void onBackInteractStart(final int interactType,
                                                final boolean clockwise) {
                    if (mIsInteractSuccess) {
                        return;
                    }
                    ISemiArcInteractListener interactListener = mInteractListener;
                    if (interactListener == null) {
                        Logger.i(TAG, "onBackInteractStart, interactListener is null");
                        return;
                    }
                    interactListener.onBackInteractStart(9,
                            interactType, clockwise);
                }

                @Override
                public void onBackInteractProgress(final int interactType, final float progress,
                                                   final float tileProgress, final float angle,
                                                   final float progressX,
                                                   final boolean clockwise) {
                    // Same circle update as forward progress, so tilting back also moves the
                    // circle.
                    if (!mIsInteractSuccess) {
                        updateCircleAnimatorWithProgress(tileProgress, progressX);
                    }
                    if (mIsInteractSuccess) {
                        return;
                    }

                    ISemiArcInteractListener interactListener = mInteractListener;
                    if (interactListener == null) {
                        Logger.i(TAG, "onInteractProgress, interactListener is null");
                        return;
                    }
                    interactListener.onBackInteractProgress(9,
                            interactType, progress, angle, clockwise);
                }

                @Override
                public void onInteractFinish(final int interactType, final boolean interactSuccess,
                                             final boolean clockwise, final float sufficeAngle,
                                             final float reverseMaxAngle, final float maxAngle) {
                    ISemiArcInteractListener interactListener = mInteractListener;
                    // Only the first finish is forwarded. Later finishes, and any that arrive
                    // while no listener is set, are dropped after logging.
                    if (mIsInteractSuccess || interactListener == null) {
                        Logger.i(TAG,
                                "onInteractFinish, interactListener is null or has interact successfully,"
                                        + " mInteractListener = " + mInteractListener
                                        + ", mIsInteractSuccess = " + mIsInteractSuccess);
                        return;
                    }
                    Logger.i(TAG, "onInteractFinish, "
                            + "axis = " + interactType
                            + ", isSuccess = " + interactSuccess
                            + ", isClockwise = " + clockwise
                            + ", angle = " + sufficeAngle
                            + ", reverseAngle = " + reverseMaxAngle
                            + ", maxAngle = " + maxAngle);

                    // Finish is reported before result, and then the success transition starts.
                    // The flag is set last, after startInteractSuccessAnimation has replaced the
                    // circle's animator; neither the transition nor the flag depends on
                    // interactSuccess.
                    interactListener.onInteractFinish(9, null,
                            interactType, interactSuccess, clockwise, sufficeAngle, reverseMaxAngle,
                            maxAngle);
                    interactListener.onInteractResult(9, null,
                            interactType, interactSuccess, sufficeAngle, reverseMaxAngle, maxAngle);
                    startInteractSuccessAnimation();
                    mIsInteractSuccess = true;
                }

                @Override
                public void onSensorError() {
                    // Sensor errors are forwarded even after success, as long as a listener is
                    // set.
                    ISemiArcInteractListener interactListener = mInteractListener;
                    if (interactListener == null) {
                        Logger.i(TAG, "onInteractProgress, interactListener is null");
                        return;
                    }
                    interactListener.onSensorError();
                }
            };

    public SemiArcSlopeView(Context context) {
        this(context, false);
    }

    /**
     * isUseWeak selects SemiArcRotationListener, which reaches the view through a WeakReference,
     * instead of mRotationListener. In both cases the handler is registered on the sensor before
     * any start().
     */
    public SemiArcSlopeView(Context context, boolean isUseWeak) {
        super(context);

        // 处理全局的长度
        initAllSizeByRelative(context);

        mConfiguration = ViewConfiguration.get(context);
        mSensor = new RotationSensor(context);
        if (isUseWeak) {
            mSemiArcRotationHandler =
                    new SemiArcRotationHandler(
                            new SemiArcRotationListener(this),
                            mSensor
                    );
        } else {
            mSemiArcRotationHandler = new SemiArcRotationHandler(mRotationListener, mSensor);
        }

        // Sensor updates go straight to the handler, which then calls the selected listener.
        mSensor.setOnRotationChangeListener(mSemiArcRotationHandler);

        // Added first, so mAnimatorView, added next, is drawn over it.
        mClickArea = new View(context);
        addView(mClickArea);

        mAnimatorView = new AnimatorView(context);
        addView(mAnimatorView);
    }

    /**
     * Forwards the flag to the sensor; this view keeps no copy of it.
     */
    public void updateEnableOrientationCheck(boolean enable) {
        if (mSensor != null) {
            mSensor.updateEnableOrientationCheck(enable);
        }
    }

    /**
     * 将全局的尺寸都在最外层按照比例转换
     *
     * @param ctx 上下文
     */
    private void initAllSizeByRelative(Context ctx) {
        // With a null context the defaults stay unscaled.
        if (ctx == null) {
            Logger.e(TAG, "initAllSizeField, context is null");
            return;
        }
        // Each value goes through getRelativeSize, which delegates to Utils.getRelativeSize375.
        mTitleSizePx = getRelativeSize(mTitleSizePx);
        mSubtitleSizePx = getRelativeSize(mSubtitleSizePx);
        mMarginBottomTitlePx = getRelativeSize(mMarginBottomTitlePx);
        mMarginBottomSubtitlePx = getRelativeSize(mMarginBottomSubtitlePx);
        mIndicatorRingStrokePx = getRelativeSize(mIndicatorRingStrokePx);
        mExpandRingStrokePx = getRelativeSize(mExpandRingStrokePx);

        // 相对尺寸
        mOuterRingCenterBottomMarginPx = getRelativeSize((int)mOuterRingCenterBottomMarginPx);
        // The float fields are cast to int before scaling, so any fractional part of their current
        // value is dropped.
        mOuterRingRadiusPx = getRelativeSize((int)mOuterRingRadiusPx);
        mInnerCircleCenterBottomMarginPx = getRelativeSize((int)mInnerCircleCenterBottomMarginPx);
        mInnerCircleRadiusPx = getRelativeSize((int)mInnerCircleRadiusPx);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Logs every size change, including the first layout from zero size.
        Logger.i(TAG, "onSizeChanged w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);
        super.onSizeChanged(w, h, oldw, oldh);

        // 已调用start、未交互成功且没有手动pause时，尺寸变化后需要再start一次
        // 这里start方法会重新构造AnimatorView中的图层
        if (mIsUserStarted && !mIsInteractSuccess) {
            Logger.i(TAG, "onSizeChanged() start() mHasPause: " + mHasPause);
            // A paused view is not rebuilt here. A start requested before layout, or a running
            // view whose size changes, gets fresh layers sized to w and h.
            if (!mHasPause) {
                start();
            }
        }
    }

    /**
     * Returns sizePx unchanged when there is no context; otherwise Utils.getRelativeSize375
     * converts it.
     */
    private int getRelativeSize(final int sizePx) {
        Context ctx = getContext();
        if (ctx == null) {
            Logger.e(TAG, "getRelativeSize, context is null");
            return sizePx;
        }
        return Utils.getRelativeSize375(ctx, sizePx);
    }

    private PathShapeLayer createBgShaderLayer() {
        // Height of the band that covers the outer ring plus its expand stroke; with the unscaled
        // defaults it is 211 + 11 + 24 = 246.
        int shaderHeight = (int)(mOuterRingRadiusPx
                + mOuterRingCenterBottomMarginPx + mExpandRingStrokePx);
        // The gradient runs from transparent at the band's top to mBgShaderColorEnd at the bottom
        // edge.
        int[] colors = new int[]{DEFAULT_BG_SHADER_COLOR_START, mBgShaderColorEnd};

        int width = getWidth();
        int height = getHeight();
        LinearGradient lg = new LinearGradient(
                0, height - shaderHeight,
                0, height,
                colors, null, Shader.TileMode.MIRROR);

        Path path = new Path();
        // Closed full-width rectangle from the band's top edge down to the bottom of the view,
        // filled with the gradient.
        path.moveTo(0, height - shaderHeight);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height - shaderHeight);
        path.lineTo(0, height - shaderHeight);

        PathShapeLayer layer = new PathShapeLayer(path, lg, Paint.Style.FILL);
        // Gets a KeepAnimator, like every static layer in this view.
        layer.setAnimator(new KeepAnimator(layer));
        return layer;
    }

    private XYRotationPhoneLayer createPhoneLayer() {
        XYRotationPhoneLayer layer = new XYRotationPhoneLayer(getContext());
        // Centers a phone graphic 68 scaled units wide horizontally and places it 192 scaled units
        // above the bottom.
        layer.setX((getWidth() - getRelativeSize(68)) / 2f);
        layer.setY(getHeight() - getRelativeSize(192));
        return layer;
    }

    private TextLayer createTextLayer(final String text, final int color, final float textSize,
                                      float centerX, float centerY, boolean isBold) {
        Logger.i(TAG, "createTextLayer, text:" + text + ", x:" + centerX + ", y:" + centerY);
        String tmpText = text;
        // A null text becomes an empty string so TextLayer always gets a string.
        if (tmpText == null) {
            tmpText = "";
        }
        TextLayer textLayer = new TextLayer(tmpText, color, textSize);
        // Adds a thin shadow of black at alpha 0.2 behind the text.
        textLayer.setShadowLayer(
                1, 1, 1,
                Utils.buildColorFromARGB(0.2f, 0, 0, 0));
        // Center alignment makes setX the horizontal center, so callers pass getWidth() / 2.
        textLayer.setTextAlign(Paint.Align.CENTER);
        textLayer.setX(centerX);
        textLayer.setY(centerY);
        textLayer.setTextBold(isBold);
        textLayer.setAnimator(new KeepAnimator(textLayer));
        return textLayer;
    }

    private TextLayer createSubtitleLayer() {
        float x = getWidth() / 2f;
        // The subtitle sits mMarginBottomSubtitlePx above the bottom, below the title, which uses
        // the larger title margin.
        float y = getHeight() - mMarginBottomSubtitlePx;

        TextLayer layer = createTextLayer(mSubtitle, SUBTITLE_TEXT_COLOR, mSubtitleSizePx, x, y,
                false);
        return layer;
    }

    private TextLayer createTitleLayer() {
        float x = getWidth() / 2f;
        float y = getHeight() - mMarginBottomTitlePx;

        // The title is the only bold text. resume() and the forward-finish callback change its
        // text in place through updateTitleLayer.
        return createTextLayer(mTitle, TITLE_TEXT_COLOR, mTitleSizePx, x, y, true);
    }

    private CircleShapeLayer createInnerCircleLayer() {
        // Records the circle center. The auto-play and progress animators use it as the rest point
        // and measure moves from it.
        mCircleCenterX = getWidth() / 2f;
        mCircleCenterY = getHeight() - mInnerCircleCenterBottomMarginPx;
        CircleShapeLayer layer =
                new CircleShapeLayer(mCircleCenterX, mCircleCenterY, mInnerCircleRadiusPx);

        // Both gradient colors are the same white, so the fill is uniform.
        int[] colors = new int[]{0xFFFFFFFF, 0xFFFFFFFF};
        LinearGradient lg = new LinearGradient(
                layer.getX(), layer.getY(),
                layer.getX(), getHeight(),
                colors, null, Shader.TileMode.MIRROR);

        layer.setShader(lg);
        // The alpha is set here as the layer's starting value before the auto-play animator takes
        // over.
        layer.postAlpha(102);
        layer.setAnimator(new KeepAnimator(layer));
        return layer;
    }

    private RingShapeLayer createRingLayer(final int strokeWidth) {
        // Both rings record the same center here, so the second call simply writes the same values
        // again.
        mRingCenterX = getWidth() / 2f;
        mRingCenterY = getHeight() - mOuterRingCenterBottomMarginPx;
        // The radius is the outer radius plus half the stroke, so the stroke's inner edge lies on
        // mOuterRingRadiusPx. With the unscaled indicator stroke of 8, the radius is 215 and the
        // stroke spans 211 to 219.
        RingShapeLayer layer = new RingShapeLayer(
                mRingCenterX, mRingCenterY,
                mOuterRingRadiusPx + strokeWidth / 2f,
                0xFFFFFFFF,
                strokeWidth
        ).setStrokeCap(Paint.Cap.BUTT);
        layer.setStartAngle(0f);
        layer.setSweepAngle(360f);
        layer.setUseCenter(true);
        layer.setStyle(Paint.Style.STROKE);
        layer.postProgress(1.0f);
        layer.setAnimator(new KeepAnimator(layer));
        return layer;
    }

    /**
     * Sizes the tap area to the visible arc and installs a touch listener that reports a click
     * only when a down inside the disk and a matching up form a click.
     */
    private void initClickArea() {
        final View clickArea = mClickArea;
        if (clickArea == null) {
            Logger.i(TAG, "initClickArea, mClickArea is null");
            return;
        }
        // Without click mode the area gets no listener and no layout params from here.
        if (!mEnableClickInteract) {
            Logger.i(TAG, "initClickArea, click interact is not enable");
            return;
        }

        // Runs through Utils.runOnUiThread because it changes the child's layout params and
        // listener.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float y;
                // The tap target follows the inner circle when it is shown, and the outer ring
                // otherwise.
                if (mShowInnerCircle) {
                    y = mInnerCircleRadiusPx;
                } else {
                    y = mOuterRingRadiusPx;
                }
                float bottomMargin;
                if (mShowInnerCircle) {
                    bottomMargin = mInnerCircleCenterBottomMarginPx;
                } else {
                    bottomMargin = mOuterRingCenterBottomMarginPx;
                }
                // 全屏宽，高度按需调整
                int height = (int)(y + bottomMargin);
                // The band is as tall as the radius plus the center's bottom margin, for example
                // 198 + 6 = 204 with the unscaled inner defaults, and is anchored to the bottom.
                LayoutParams lp = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                );
                lp.gravity = Gravity.BOTTOM;
                clickArea.setLayoutParams(lp);
                // The values are captured now, so a radius setter called later does not affect
                // this listener until start() runs again.
                final float clickRadius = y;
                final float clickBottomMargin = bottomMargin;
                clickArea.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(final View view, final MotionEvent event) {
                        // After success every touch returns false and is left to other views.
                        if (mIsInteractSuccess) {
                            Logger.i(TAG, "onTouch, mIsInteractSuccess is true");
                            return false;
                        }
                        ISemiArcInteractListener interactListener = mInteractListener;
                        if (interactListener == null) {
                            Logger.i(TAG, "onTouch, enableClick mInteractListener is null");
                            return false;
                        }

                        float x = event.getX();
                        float y = event.getY();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mTouchDownX = x;
                            mTouchDownY = y;
                            // In click-area coordinates the center lies at height minus margin,
                            // which equals clickRadius, so the hit region is a disk touching the
                            // band's top edge. With an unscaled radius of 198 and width 375, a
                            // touch at (187.5, 0) is 198 away and hits, while a touch at (0, 0) is
                            // about 272.7 away and misses.
                            float centerX = view.getWidth() / 2f;
                            float centerY = view.getHeight() - clickBottomMargin;
                            // 根据事件点距离圆心的距离判断半径所在区域
                            float distanceFromCenter = (float)Math.sqrt(
                                    Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
                            boolean clickResult = distanceFromCenter <= clickRadius;
                            Logger.i(TAG, "onTouch, action = " + event.getAction()
                                    + "click interact result = " + clickResult
                                    + ", viewX = " + view.getX()
                                    + ", viewY = " + view.getY()
                                    + ", eventX = " + x
                                    + ", eventY = " + y
                                    + ", centerX = " + centerX
                                    + ", centerY = " + centerY
                                    + ", distanceFromCenter = " + distanceFromCenter
                                    + ", clickRadius = " + clickRadius
                            );
                            // Returning true on down keeps the gesture coming to this listener so
                            // the matching up arrives. Returning false leaves the touch to other
                            // views.
                            return clickResult;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Down and up have to form a click according to Utils.isClickEvent;
                            // any other up, such as after a drag, returns false below.
                            if (Utils.isClickEvent(mConfiguration, mTouchDownX, mTouchDownY, x, y)) {
                                Logger.i(TAG, "onTouch, click interact success");
                                // Mode 1 is the click interaction per setInteractiveMode. Start
                                // reports the down point, while finish and result report the up
                                // point, with type and angles set to 0.
                                interactListener.onInteractStart(1, new Point((int) mTouchDownX,
                                        (int) mTouchDownY), 0, false);
                                interactListener.onInteractFinish(1, new Point((int) x,
                                        (int) y), 0, true, false, 0, 0, 0);
                                interactListener.onInteractResult(1, new Point((int) x,
                                        (int) y), 0, true, 0, 0, 0);
                                startInteractSuccessAnimation();
                                // As in the tilt path, the flag is set after the transition has
                                // started.
                                mIsInteractSuccess = true;
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * 设置外环距离底部间距。
     *
     * @param bottomMargin 距离底部间距
     */
    public void setOuterRingCenterBottomMargin(int bottomMargin) {
        // The value is stored scaled and used when start() next rebuilds the layers and the click
        // area. Any int is accepted.
        mOuterRingCenterBottomMarginPx = getRelativeSize(bottomMargin);
    }

    /**
     * 设置外环半径。
     *
     * @param outerRingRadius 外环半径
     */
    public void setOuterRingRadius(int outerRingRadius) {
        // Negative radii are logged and ignored, so the previous value stays.
        if (outerRingRadius < 0) {
            Logger.e(TAG, "setOuterRingRadius, outerRingRadius shouldn't be less than 0");
            return;
        }
        mOuterRingRadiusPx = getRelativeSize(outerRingRadius);
    }

    /**
     * 设置内环距离底部的间距。
     *
     * @param bottomMargin 距离底部的间距
     */
    public void setInnerCircleCenterBottomMargin(int bottomMargin) {
        // The value is stored scaled and is read by createInnerCircleLayer, start() and
        // initClickArea on the next start.
        mInnerCircleCenterBottomMarginPx = getRelativeSize(bottomMargin);
    }

    /**
     * 设置内环半径。
     *
     * @param innerCircleRadius 内环半径
     */
    public void setInnerCircleRadius(int innerCircleRadius) {
        // Negative radii are logged and ignored, so the previous value stays.
        if (innerCircleRadius < 0) {
            Logger.e(TAG, "setInnerCircleRadius, innerCircleRadius shouldn't be less than 0");
            return;
        }
        mInnerCircleRadiusPx = getRelativeSize(innerCircleRadius);
    }

    /**
     * 设置正面、反面的角度差。
     *
     * @param slopeAngle 正面、反面的角度差
     */
    public void setSlopeAngle(final float slopeAngle) {
        // Passed straight to the handler; this view keeps no copy of it.
        SemiArcRotationHandler semiArcRotationHandler = mSemiArcRotationHandler;
        if (semiArcRotationHandler != null) {
            semiArcRotationHandler.setSlopeAngle(slopeAngle);
        } else {
            Logger.e(TAG, "setSlopeAngle, semiArcRotationHandler is null");
        }
    }

    /**
     * 设置横置及反向角度，默认15°。
     *
     * @param slopeReverseAngle 横置及反向角度
     */
    public void setSlopeReverseAngle(float slopeReverseAngle) {
        // Negative angles are rejected. Zero is allowed and stops the title from switching to
        // mReverseTitle at forward finish.
        if (slopeReverseAngle < 0) {
            Logger.e(TAG, "setSlopeReverseAngle, slopeReverseAngle is invalid, "
                    + "slopeReverseAngle = " + slopeReverseAngle);
            return;
        }
        // Kept here for that title check and also passed to the handler for the tilt logic.
        mSlopeReverseAngle = slopeReverseAngle;
        SemiArcRotationHandler semiArcRotationHandler = mSemiArcRotationHandler;
        if (semiArcRotationHandler != null) {
            semiArcRotationHandler.setSlopeReverseAngle(slopeReverseAngle);
        } else {
            Logger.e(TAG, "setSlopeReverseAngle, semiArcRotationHandler is null");
        }
    }

    /**
     * 设置标题。
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Read by createTitleLayer on start() and written back to the title layer by resume().
        mTitle = title;
    }

    /**
     * 设置反向标题
     *
     * @param reverseTitle 反向标题
     */
    public void setReverseTitle(String reverseTitle) {
        // Shown by the forward-finish callback; a null value becomes an empty string there.
        mReverseTitle = reverseTitle;
    }

    /**
     * 设置副标题。
     *
     * @param subtitle 副标题
     */
    public void setSubtitle(String subtitle) {
        // Read only when start() builds the subtitle layer.
        mSubtitle = subtitle;
    }

    /**
     * 显示内环。
     *
     * @param isVisible 内环是否可见
     */
    public void setInnerCircleVisible(boolean isVisible) {
        // Decides on start() whether the circle layer is built, and which radius and margin the
        // tap area uses.
        mShowInnerCircle = isVisible;
    }

    /**
     * 设置背景阴影的颜色。
     *
     * @param shaderEndColor 背景阴影的颜色
     */
    public void setBgShaderColorEnd(int shaderEndColor) {
        // Used as the gradient's bottom color on the next start().
        mBgShaderColorEnd = shaderEndColor;
    }

    /**
     * 设置交互监听器。
     *
     * @param interactListener 交互监听器
     */
    public void setInteractListener(ISemiArcInteractListener interactListener) {
        // Every callback reads this field at call time, so the listener can be set or replaced
        // before or after start().
        mInteractListener = interactListener;
    }

    /**
     * 设置交互类型。
     *
     * @param interactiveModes 交互类型
     */
    public void setInteractiveMode(final int[] interactiveModes) {
        if (interactiveModes == null) {
            Logger.e(TAG, "setInteractiveMode, modes is null");
            return;
        }
        // Sorts the caller's array in place, which binarySearch requires. A mode missing from the
        // array turns that interaction off, and nothing here turns it back on, so for example {9}
        // disables clicks for the life of the view. Call this before start(), because
        // initClickArea and the sensor calls read the flags.
        Arrays.sort(interactiveModes);
        // 1: 点击交互
        if (Arrays.binarySearch(interactiveModes, 1) < 0) {
            mEnableClickInteract = false;
        }
        // 9: 倾斜交互
        if (Arrays.binarySearch(interactiveModes, 9) < 0) {
            mEnableTiltInteract = false;
        }
    }

    /**
     * 设置最上层展示的 View。
     *
     * @param viewsShowOnTop 最上层展示的 View
     */
    public void setViewsShowOnTop(AnimatorView.ViewShowOnTop[] viewsShowOnTop) {
        // Each view gets this FrameLayout as its draw view before the array is handed to
        // mAnimatorView. Null entries are skipped here but still passed along.
        AnimatorView animatorView = mAnimatorView;
        if (animatorView == null) {
            return;
        }
        if (viewsShowOnTop == null || viewsShowOnTop.length == 0) {
            return;
        }
        for (AnimatorView.ViewShowOnTop viewShowOnTop : viewsShowOnTop) {
            if (viewShowOnTop != null) {
                viewShowOnTop.setDrawView(this);
            }
        }
        animatorView.setViewsShowOnTop(viewsShowOnTop);
    }

    @Override
    public void start() {
        Logger.i(TAG, "start");
        // Recorded before the size check so that onSizeChanged retries a start requested before
        // layout.
        mIsUserStarted = true;
        // 宽或高为0时不启动
        if (getWidth() <= 0 || getHeight() <= 0) {
            Logger.i(TAG, "start, width or height is 0, just return");
            return;
        }
        final AnimatorView animatorView = mAnimatorView;
        if (animatorView == null) {
            Logger.e(TAG, "start, animatorView is null, just return");
            return;
        }

        // 中间点默认圆心移动的距离
        mCircleMoveDistancePx = (mOuterRingRadiusPx - mInnerCircleRadiusPx)
                + (mOuterRingCenterBottomMarginPx - mInnerCircleCenterBottomMarginPx);
        // The move distance just computed is the gap between the top of the outer radius and the
        // top of the inner circle: (211 - 198) + (11 - 6) = 18 with the unscaled defaults.
        // clearLayers drops the layers from any earlier start before new ones are made.
        animatorView.clearLayers();
        mBgShaderLayer = createBgShaderLayer();
        mPhoneLayer = createPhoneLayer();
        mTitleTextLayer = createTitleLayer();
        mSubtitleTextLayer = createSubtitleLayer();
        if (mShowInnerCircle) {
            mCircleLayer = createInnerCircleLayer();
        }
        mIndicatorRingLayer = createRingLayer(mIndicatorRingStrokePx);
        mExpandRingLayer = createRingLayer(0);

        // Layers are added in this fixed order; the circle layer is added only when it was built.
        animatorView.addLayer(mBgShaderLayer);
        animatorView.addLayer(mTitleTextLayer);
        animatorView.addLayer(mSubtitleTextLayer);
        animatorView.addLayer(mPhoneLayer);
        if (mShowInnerCircle) {
            animatorView.addLayer(mCircleLayer);
        }
        animatorView.addLayer(mIndicatorRingLayer);
        animatorView.addLayer(mExpandRingLayer);

        // The click area and the auto-play animators need the layers and centers created above.
        initClickArea();
        createAutoPlayAnimator();

        animatorView.startAnimation();
        // Both flags are set before the sensor starts, so sensor callbacks see the view as
        // running.
        mHasStart = true;
        mHasPause = false;

        RotationSensor sensor = mSensor;
        // The sensor runs only in tilt mode, and the same check guards pause, resume and stop.
        if (sensor != null && mEnableTiltInteract) {
            sensor.start();
        } else {
            Logger.i(TAG, "start, sensor is null or not enable tilt interact, "
                    + "sensor = " + sensor
                    + ", mEnableTiltInteract = " + mEnableTiltInteract);
        }
    }

    @Override
    public void pause() {
        Logger.i(TAG, "pause");
        AnimatorView animatorView = mAnimatorView;
        if (animatorView != null) {
            animatorView.pauseAnimation();
        } else {
            Logger.i(TAG, "pause, animatorView is null");
        }
        RotationSensor sensor = mSensor;
        if (sensor != null && mEnableTiltInteract) {
            sensor.pause();
        } else {
            Logger.i(TAG, "pause, sensor is null or not enable tilt interact, "
                    + "sensor = " + sensor
                    + ", mEnableTiltInteract = " + mEnableTiltInteract);
        }
        // The flag stays set until resume() or start() clears it; onSizeChanged checks it.
        mHasPause = true;
    }

    @Override
    public void resume() {
        Logger.i(TAG, "resume");
        // A start() that returned early because the size was zero (mIsUserStarted set, mHasStart
        // not) is completed here instead of resuming.
        if (mIsUserStarted && !mHasStart) {
            Logger.i(TAG, "resume, has started but not start completely, preform start");
            start();
            return;
        }
        AnimatorView animatorView = mAnimatorView;
        // Moves the circle back to its center at the idle alpha 0.4. Progress 0 is below the
        // threshold of 1, and the 5-unit offset from the ring center (unscaled) is within the
        // 13-unit limit, so no clamp applies. This replaces the auto-play loop.
        updateCircleAnimatorWithProgress(0f, 0);
        // While the success transition is still running, its ring animator and the title are left
        // alone; otherwise the idle ring and the original title come back.
        if (!mIsInteractSuccess || mIsInteractSuccessAnimationFinish) {
            updateRingAndIndicatorAnimator(0f, 0, 0.25f);
            updateTitleLayer(mTitle);
        } else {
            // 交互成功但交互成功动画还没结束
            Logger.i(TAG, "resume, interact successfully but interact successfully animation not finish");
        }
        if (animatorView != null) {
            animatorView.resumeAnimation();
        } else {
            Logger.i(TAG, "resume, animatorView is null");
        }
        RotationSensor sensor = mSensor;
        if (sensor != null && mEnableTiltInteract) {
            // The sensor's rotation and then the handler's state are reset before tilt tracking
            // continues.
            sensor.resetRotation();
            sensor.resume();
        } else {
            Logger.i(TAG, "resume, sensor is null or not enable tilt interact, "
                    + "sensor = " + sensor
                    + ", mEnableTiltInteract = " + mEnableTiltInteract);
        }
        SemiArcRotationHandler semiArcRotationHandler = mSemiArcRotationHandler;
        if (semiArcRotationHandler != null) {
            semiArcRotationHandler.reset();
        }
        // Lets the next forward finish stop the phone animation and switch the title again.
        mIsAnyInteractForwardFinish = false;
        mHasPause = false;
    }

    @Override
    public void stop() {
        Logger.i(TAG, "stop");
        // Clearing both flags stops onSizeChanged from restarting the view and makes the next
        // resume() a plain resume.
        mIsUserStarted = false;
        mHasStart = false;
        AnimatorView animatorView = mAnimatorView;
        if (animatorView != null) {
            animatorView.stopAnimation();
        } else {
            Logger.i(TAG, "stop, animatorView is null");
        }
        RotationSensor sensor = mSensor;
        if (sensor != null && mEnableTiltInteract) {
            sensor.stop();
        } else {
            Logger.i(TAG, "stop, sensor is null or not enable tilt interact, "
                    + "sensor = " + sensor
                    + ", mEnableTiltInteract = " + mEnableTiltInteract);
        }
        // Reports a failed result for any tilt that had begun without succeeding.
        notifyListenerFailIfNeed();
    }

    /**
     * 在动画线程执行。
     *
     * @param runnable 动画
     */
    public void postOnAnimatorView(Runnable runnable) {
        if (runnable == null) {
            Logger.i(TAG, "postOnAnimatorView, runnable is null");
            return;
        }
        AnimatorView animatorView = mAnimatorView;
        if (animatorView == null) {
            Logger.i(TAG, "postOnAnimatorView, animatorView is null");
            return;
        }
        // Hands the runnable to AnimatorView.postOnAnimation.
        animatorView.postOnAnimation(runnable);
    }

    /**
     * The three sequences use the same step durations, 583, 584 and 83 repeated, so the circle,
     * the indicator and the expand ring move in step.
     */
    private void createAutoPlayAnimator() {
        createCircleAnimator();
        createIndicatorRingAnimator();
        createExpandRingAnimator();
    }

    private void createCircleAnimator() {
        final CircleShapeLayer circleLayer = mCircleLayer;
        if (circleLayer == null) {
            Logger.i("createCircleAnimator, circleLayer is null");
            return;
        }
        // Eight steps: up and back, a hold, left and back, a hold, then right and back. Each leg
        // takes 583 + 584 + 83, for 3667 in all. Alpha rises from 0.4 to 0.5 on the way out and
        // falls back on the return.
        SequentialAnimator seqAni = new SequentialAnimator(circleLayer);
        seqAni.setRepeatCount(1);
        seqAni.setRepeatMode(1);

        // The highest point is mCircleMoveDistancePx above the rest center, 18 with the unscaled
        // defaults; leftX and rightX below use the same offset sideways.
        float topY = mCircleCenterY - mCircleMoveDistancePx;
        Animator ani;
        ani = createCircleGroupAnimator(circleLayer,
                0.4f, 0.5f,
                mCircleCenterX, mCircleCenterX,
                mCircleCenterY, topY,
                583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createCircleGroupAnimator(circleLayer,
                0.5f, 0.4f,
                mCircleCenterX, mCircleCenterX,
                topY, mCircleCenterY,
                584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createCircleGroupAnimator(circleLayer,
                0.4f, 0.4f,
                mCircleCenterX, mCircleCenterX,
                mCircleCenterY, mCircleCenterY,
                83);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }

        float leftX = mCircleCenterX - mCircleMoveDistancePx;
        ani = createCircleGroupAnimator(circleLayer,
                0.4f, 0.5f,
                mCircleCenterX, leftX,
                mCircleCenterY, mCircleCenterY,
                583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createCircleGroupAnimator(circleLayer,
                0.5f, 0.4f,
                leftX, mCircleCenterX,
                mCircleCenterY, mCircleCenterY,
                584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createCircleGroupAnimator(circleLayer,
                0.4f, 0.4f,
                mCircleCenterX, mCircleCenterX,
                mCircleCenterY, mCircleCenterY,
                83);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }

        float rightX = mCircleCenterX + mCircleMoveDistancePx;
        ani = createCircleGroupAnimator(circleLayer,
                0.4f, 0.5f,
                mCircleCenterX, rightX,
                mCircleCenterY, mCircleCenterY,
                583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createCircleGroupAnimator(circleLayer,
                0.5f, 0.4f,
                rightX, mCircleCenterX,
                mCircleCenterY, mCircleCenterY,
                584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        circleLayer.setAnimator(seqAni);
    }

    private GroupAnimator createCircleGroupAnimator(
            final CircleShapeLayer circleLayer,
            final float alphaFrom, final float alphaTo,
            final float fromX, final float toX,
            final float fromY, final float toY,
            final long duration) {
        // Returns null only for a null layer; callers skip null results.
        if (circleLayer == null) {
            Logger.i("createCircleGroupAnimator, circleLayer is null");
            return null;
        }
        GroupAnimator groupAnimator = new GroupAnimator(circleLayer);
        groupAnimator.setPathInterpolator(0.33f, 0f, 0.67f, 1f);

        // 1: x轴移动，2: y轴移动
        groupAnimator.addAnimators(new AlphaAnimator(circleLayer, alphaFrom, alphaTo),
                new CircleMoveAnimator(circleLayer, 1, fromX, toX),
                new CircleMoveAnimator(circleLayer, 2, fromY, toY));
        groupAnimator.setDuration(duration);
        return groupAnimator;
    }

    private void createIndicatorRingAnimator() {
        final RingShapeLayer indicatorRingLayer = mIndicatorRingLayer;
        if (indicatorRingLayer == null) {
            Logger.e("createIndicatorRingAnimator, indicatorRingLayer is null");
            return;
        }
        // Eight alpha steps with the same timing as the circle: from 0.25 to 1 over 583, back over
        // 584, a hold at 0.25 over 83, repeated three times without the final hold.
        SequentialAnimator seqAni = new SequentialAnimator(indicatorRingLayer);
        seqAni.setRepeatCount(1);
        seqAni.setRepeatMode(1);

        AlphaAnimator ani;
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 0.25f, 1.0f, 583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 1.0f, 0.25f, 584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 0.25f, 0.25f, 83);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 0.25f, 1.0f, 583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 1.0f, 0.25f, 584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 0.25f, 0.25f, 83);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 0.25f, 1.0f, 583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createIndicatorRingAlphaAnimator(indicatorRingLayer, 1.0f, 0.25f, 584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        indicatorRingLayer.setAnimator(seqAni);
    }

    private AlphaAnimator createIndicatorRingAlphaAnimator(final RingShapeLayer indicatorRingLayer,
                                                           final float alphaFrom,
                                                           final float alphaTo,
                                                           final long duration) {
        if (indicatorRingLayer == null) {
            Logger.e("createRingAlphaAnimator, indicatorRingLayer is null");
            return null;
        }
        // Every indicator step uses the same easing curve as the circle steps.
        AlphaAnimator alphaAni = new AlphaAnimator(indicatorRingLayer, alphaFrom, alphaTo);
        alphaAni.setPathInterpolator(0.33f, 0f, 0.67f, 1f);
        alphaAni.setDuration(duration);
        return alphaAni;
    }

    private void createExpandRingAnimator() {
        final RingShapeLayer expandRingLayer = mExpandRingLayer;
        if (expandRingLayer == null) {
            Logger.e("createExpandRingAnimator, expandRingLayer is null");
            return;
        }
        // Alpha goes from 0 to 0.1 while the stroke grows from 0 to mExpandRingStrokePx, then both
        // shrink back, with the same eight-step timing. During the hold steps the stroke stays at
        // 0.
        SequentialAnimator seqAni = new SequentialAnimator(expandRingLayer);
        seqAni.setRepeatCount(1);
        seqAni.setRepeatMode(1);

        GroupAnimator ani;
        ani = createExpandRingGroupAnimator(expandRingLayer, 0f, 0.1f,
                mOuterRingRadiusPx,
                0, mExpandRingStrokePx, 583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0.1f, 0f,
                mOuterRingRadiusPx,
                mExpandRingStrokePx, 0, 584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0.1f, 0f,
                mOuterRingRadiusPx,
                0, 0, 83);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0f, 0.1f,
                mOuterRingRadiusPx,
                0, mExpandRingStrokePx, 583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0.1f, 0f,
                mOuterRingRadiusPx,
                mExpandRingStrokePx, 0, 584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0.1f, 0f,
                mOuterRingRadiusPx,
                0, 0, 83);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0f, 0.1f,
                mOuterRingRadiusPx,
                0, mExpandRingStrokePx, 583);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        ani = createExpandRingGroupAnimator(expandRingLayer, 0.1f, 0f,
                mOuterRingRadiusPx,
                mExpandRingStrokePx, 0, 584);
        if (ani != null) {
            seqAni.addAnimator(ani);
        }
        expandRingLayer.setAnimator(seqAni);
    }

    private GroupAnimator createExpandRingGroupAnimator(final RingShapeLayer expandRingLayer,
                                                        final float alphaFrom, final float alphaTo,
                                                        final float radiusPx,
                                                        final int strokeFrom, final int strokeTo,
                                                        final long duration) {
        if (expandRingLayer == null) {
            Logger.e(TAG, "createExpandRingGroupAnimator, expandRingLayer is null");
            return null;
        }
        GroupAnimator groupAnimator = new GroupAnimator(expandRingLayer);
        // Pairs an alpha animator with a StrokeWidthAnimator built on the outer radius, so both
        // change together under one duration and curve.
        groupAnimator.addAnimators(new AlphaAnimator(expandRingLayer, alphaFrom, alphaTo),
                new StrokeWidthAnimator(expandRingLayer, radiusPx, strokeFrom, strokeTo));
        groupAnimator.setPathInterpolator(0.33f, 0f, 0.67f, 1f);
        groupAnimator.setDuration(duration);
        return groupAnimator;
    }

    final void updateCircleAnimatorWithProgress(final float tileProgress, final float progressX) {
        // Only a negative tileProgress lifts the circle: -0.5 gives 0.5, while 0.5 gives 0.
        final float progressY = Math.abs(Math.min(0, tileProgress));

        CircleShapeLayer circleLayer = mCircleLayer;
        if (circleLayer == null) {
            Logger.i(TAG, "updateAnimator, circleLayer is null");
            return;
        }
        // The from and to values are equal, so the new animator only holds the circle at one spot
        // with a fixed alpha, replacing whatever animator ran before.
        GroupAnimator groupAnimator = new GroupAnimator(circleLayer);

        float alpha;
        // Alpha is 0.5 once either progress reaches a magnitude of 1, and 0.4 otherwise.
        if (isAnyProgressSuffice(progressY, progressX)) {
            alpha = 0.5f;
        } else {
            alpha = 0.4f;
        }
        AlphaAnimator ani = new AlphaAnimator(circleLayer, alpha, alpha);
        groupAnimator.addAnimators(ani);

        // Progress scales the move distance; for example, progressX -1 puts the circle
        // mCircleMoveDistancePx to the left of its center.
        float toX = mCircleCenterX + (mCircleMoveDistancePx * progressX);
        float toY = mCircleCenterY - (mCircleMoveDistancePx * progressY);

        // 控制x,y的坐标限制，不超外环半径-内环半径
        double distance = Math.sqrt(
                Math.pow(mRingCenterX - toX, 2) + Math.pow(mRingCenterY - toY, 2));
        double maxDistance = mOuterRingRadiusPx - mInnerCircleRadiusPx;
        // The target is pulled back along the line toward the ring center until it is exactly the
        // radius difference away. Unscaled, progressX 1 puts the target 18 right and 5 below the
        // ring center, about 18.68 away, beyond the limit of 13. Moving it 5.68 toward the center
        // gives about (12.53, 3.48) from the ring center, which is 13 away.
        if (distance > maxDistance && distance != 0) {
            double ratioX = (mRingCenterX - toX) / distance;
            double ratioY = (mRingCenterY - toY) / distance;
            // 需要限制的距离
            double deltaDistance = distance - maxDistance;
            toX = (float)(toX + ratioX * deltaDistance);
            toY = (float)(toY + ratioY * deltaDistance);
        }
        // x is added before y to match the index order that startCircleInteractSuccessAnimation
        // expects.
        CircleMoveAnimator aniY = new CircleMoveAnimator(circleLayer,
                2, toY, toY);
        CircleMoveAnimator aniX = new CircleMoveAnimator(circleLayer,
                1, toX, toX);
        groupAnimator.addAnimators(aniX, aniY);

        circleLayer.setAnimator(groupAnimator);
    }

    /**
     * The argument order does not matter, because both values go through the same test.
     */
    private boolean isAnyProgressSuffice(float progressX, float progressY) {
        return Math.abs(progressX) >= 1 || Math.abs(progressY) >= 1;
    }

    /**
     * No duration and no listener, so both rings are set to static states at once.
     */
    final void updateRingAndIndicatorAnimator(final float strokeAlpha,
                                              final int strokeWidth, final float indicatorAlpha) {
        updateRingAndIndicatorAnimator(strokeAlpha, strokeWidth, indicatorAlpha,
                0, null);
    }

    /**
     * Replaces the animators on both rings with constant-value ones. With a duration they last
     * that long, and the expand ring reports its finish through the listener.
     */
    private void updateRingAndIndicatorAnimator(
            final float strokeAlpha, final int strokeWidth, final float indicatorAlpha,
            final long duration, Animator.AnimatorListener listener) {
        RingShapeLayer expandRingLayer = mExpandRingLayer;
        if (expandRingLayer != null) {
            GroupAnimator groupAnimator = new GroupAnimator(expandRingLayer);

            AlphaAnimator alphaAnimator
                    = new AlphaAnimator(expandRingLayer, strokeAlpha, strokeAlpha);
            StrokeWidthAnimator strokeWidthAnimator = new StrokeWidthAnimator(expandRingLayer,
                    mOuterRingRadiusPx, strokeWidth, strokeWidth);
            groupAnimator.addAnimators(alphaAnimator, strokeWidthAnimator);

            // 动画时长不为0才添加
            if (duration > 0) {
                groupAnimator.setDuration(duration);
            }

            // 动画监听不为null才添加
            if (listener != null) {
                // Only the expand ring's group gets the listener, so the finish callback comes
                // from that one animator.
                groupAnimator.setAnimatorListener(listener);
            }
            expandRingLayer.setAnimator(groupAnimator);
        } else {
            Logger.e(TAG, "updateAnimator, expandRingLayer is null");
        }

        RingShapeLayer indicatorRingLayer = mIndicatorRingLayer;
        if (indicatorRingLayer != null) {
            AlphaAnimator indicatorRingAnimator
                    = new AlphaAnimator(indicatorRingLayer, indicatorAlpha, indicatorAlpha);
            // 动画时长不为0才添加
            if (duration > 0) {
                indicatorRingAnimator.setDuration(duration);
            }
            indicatorRingLayer.setAnimator(indicatorRingAnimator);
        } else {
            Logger.e(TAG, "updateAnimator, indicatorRingLayer is null");
        }
    }

    // ---------------------------------
    // 用于触发动画
    // ---------------------------------

    final void updateTitleLayer(final String title) {
        // Changes the text in place without rebuilding the layer; before start() there is no layer
        // and the call only logs.
        final TextLayer titleLayer = mTitleTextLayer;
        if (titleLayer == null) {
            Logger.e(TAG, "updateTitleLayer, titleTextLayer is null");
            return;
        }
        // A null title is shown as an empty string.
        titleLayer.setText(title != null ? title : "");
    }

    final void stopPhoneAnimator() {
        // Stops only the phone layer; the rings and the circle keep their current animators.
        XYRotationPhoneLayer phoneLayer = mPhoneLayer;
        if (phoneLayer != null) {
            phoneLayer.stop();
        }
    }

    /**
     * 当取消状态的时候需要尝试通知监听器失败结果。
     */
    private void notifyListenerFailIfNeed() {
        ISemiArcInteractListener semiArcInteractListener = mInteractListener;
        SemiArcRotationHandler semiArcRotationHandler = mSemiArcRotationHandler;
        // Nothing is reported without tilt mode, after success, or without a listener or handler.
        if (!mEnableTiltInteract || mIsInteractSuccess
                || semiArcInteractListener == null || semiArcRotationHandler == null) {
            return;
        }
        // One overall failed result with type 0 is sent if any rotation started. Then each axis
        // that started gets a failed finish with its angles from the handler: X as type 1, and the
        // two Y directions as type 2 with clockwise true for positive and false for negative.
        if (semiArcRotationHandler.isAnyRotationStart()) {
            semiArcInteractListener.onInteractResult(9,
                    null,
                    0, false,
                    0, 0, 0);
        }
        if (semiArcRotationHandler.isXRotationStart()) {
            semiArcInteractListener.onInteractFinish(9,
                    null,
                    1, false, false,
                    semiArcRotationHandler.getXRotationSufficeAngle(),
                    semiArcRotationHandler.getXRotationReverseMaxAngle(),
                    semiArcRotationHandler.getMaxAngleX());
        }
        if (semiArcRotationHandler.isPositiveYRotationStart()) {
            semiArcInteractListener.onInteractFinish(
                    9, null,
                    2, false, true,
                    semiArcRotationHandler.getPositiveYRotationSufficeAngle(),
                    semiArcRotationHandler.getPositiveYRotationReverseMaxAngle(),
                    semiArcRotationHandler.getMaxPositiveAngleY());
        }
        if (semiArcRotationHandler.isNegativeYRotationStart()) {
            semiArcInteractListener.onInteractFinish(
                    9, null,
                    2, false, false,
                    semiArcRotationHandler.getNegativeYRotationSufficeAngle(),
                    semiArcRotationHandler.getNegativeYRotationReverseMaxAngle(),
                    semiArcRotationHandler.getMaxNegativeAngleY());
        }
    }

    // ****** 交互成功后动画处理********

    /**
     * 交互结果通知后在上层做一些渐变过渡的动画。
     */
    final void startInteractSuccessAnimation() {
        final ISemiArcInteractListener listener = mInteractListener;
        if (listener == null) {
            Logger.e(TAG, "startInteractSuccessAnimation, onAnimationFinish, listener is null");
            return;
        }
        // Over INTERACT_SUCCESS_ANIMATION_DURATION the expand ring moves to alpha 0.1 with the
        // full stroke and the indicator to full alpha. When that ends, the listener gets
        // onInteractSuccessAnimationFinish and the flag read by resume() is set.
        updateRingAndIndicatorAnimator(0.1f, mExpandRingStrokePx,
                1f, INTERACT_SUCCESS_ANIMATION_DURATION,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationFinish() {
                        Logger.i(TAG, "startInteractSuccessAnimation, call onInteractSuccessAnimationFinish");
                        listener.onInteractSuccessAnimationFinish();
                        mIsInteractSuccessAnimationFinish = true;
                    }
                });
        // 将圆圈移回中心位置
        startCircleInteractSuccessAnimation();
        // The start callback is sent after both the ring and the circle transitions have been set
        // up.
        Logger.i(TAG, "startInteractSuccessAnimation, call onInteractSuccessAnimationStart");
        listener.onInteractSuccessAnimationStart();
    }

    private void startCircleInteractSuccessAnimation() {
        // Reads the circle's current alpha and position from the animator set by
        // updateCircleAnimatorWithProgress or createCircleGroupAnimator, expecting alpha, x and y
        // at indexes 0, 1 and 2, and animates from there back to the center at alpha 0.4. If the
        // animator has any other shape, the circle is left where it is.
        CircleShapeLayer circleLayer = mCircleLayer;
        if (circleLayer == null) {
            Logger.i(TAG, "startCircleInteractSuccessAnimation, circleLayer is null");
            return;
        }
        Animator animator = circleLayer.getAnimator();
        if (!(animator instanceof GroupAnimator)) {
            Logger.e(TAG, "startCircleInteractSuccessAnimation, circleLayer's animator is not a GroupAnimator");
            return;
        }
        GroupAnimator groupAni = (GroupAnimator)animator;
        final List<Animator> subAnis = groupAni.getAnimators();
        if (subAnis == null) {
            Logger.e(TAG, "startCircleInteractSuccessAnimation, animators is null");
            return;
        }
        if (subAnis.size() < 3) {
            Logger.e(TAG, "startCircleInteractSuccessAnimation, animators' size is less than 3");
            return;
        }
        Animator subAni1 = subAnis.get(0);
        if (!(subAni1 instanceof AlphaAnimator)) {
            Logger.e(TAG, "startCircleInteractSuccessAnimation, animator1 is not a AlphaAnimator");
            return;
        }
        AlphaAnimator alphaAnimator = (AlphaAnimator)subAni1;

        Animator subAni2 = subAnis.get(1);
        if (!(subAni2 instanceof CircleMoveAnimator)) {
            Logger.e(TAG, "startCircleInteractSuccessAnimation, animator2 is not a CircleMoveAnimator");
            return;
        }
        CircleMoveAnimator turnRightAnimatorX = (CircleMoveAnimator)subAni2;

        Animator subAni3 = subAnis.get(2);
        if (!(subAni3 instanceof CircleMoveAnimator)) {
            Logger.e(TAG, "startCircleInteractSuccessAnimation, animator3 is not a CircleMoveAnimator");
            return;
        }
        CircleMoveAnimator turnRightAnimatorY = (CircleMoveAnimator)subAni3;

        // getFrom returns the held position, because the progress animators use equal from and to
        // values.
        GroupAnimator circleMoveAnimator = createCircleGroupAnimator(circleLayer,
                alphaAnimator.getFromAlpha(), 0.4f,
                turnRightAnimatorX.getFrom(), mCircleCenterX,
                turnRightAnimatorY.getFrom(), mCircleCenterY,
                INTERACT_SUCCESS_ANIMATION_DURATION);
        circleLayer.setAnimator(circleMoveAnimator);
    }

    /**
     * Behaves like mRotationListener but reaches the view through a WeakReference, so the handler
     * and the sensor do not keep the view reachable. Each callback returns early once the view has
     * been collected.
     */
    private static class SemiArcRotationListener
            implements SemiArcRotationHandler.ISemiArcRotationListener {

        private final WeakReference<SemiArcSlopeView> mWeakRef;

        private SemiArcRotationListener(SemiArcSlopeView semiArcSlopeView) {
            mWeakRef = new WeakReference<>(semiArcSlopeView);
        }

        @Override
        public void onInteractStart(int interactType, boolean clockwise) {
            SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onInteractStart, semiArcSlopeView is null");
                return;
            }
            // As in mRotationListener, a start after success changes nothing.
            if (view.mIsInteractSuccess) {
                return;
            }

            view.updateRingAndIndicatorAnimator(0f, 0, 0.25f);
            ISemiArcInteractListener interactListener = view.mInteractListener;
            if (interactListener == null) {
                Logger.i(TAG, "onInteractStart, interactListener is null");
                return;
            }
            interactListener.onInteractStart(9,
                    null,
                    interactType, clockwise);
        }

        @Override
        public void onInteractProgress(int interactType, float progress, float tileProgress,
                                       float angle, float progressX, boolean clockwise) {
            SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onInteractProgress, semiArcSlopeView is null");
                return;
            }
            // The circle follows the tilt only until success, leaving the return-to-center
            // animator in place.
            if (!view.mIsInteractSuccess) {
                view.updateCircleAnimatorWithProgress(tileProgress, progressX);
            }
            if (view.mIsInteractSuccess) {
                return;
            }

            ISemiArcInteractListener interactListener = view.mInteractListener;
            if (interactListener == null) {
                Logger.i(TAG, "onInteractProgress, interactListener is null");
                return;
            }
            interactListener.onInteractProgress(9,
                    interactType,
                    progress, angle, clockwise);
        }

        @Override
        public void onForwardInteractFinish(int interactType, boolean clockwise) {
            SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onForwardInteractFinish, semiArcSlopeView is null");
                return;
            }
            // Runs once until resume() clears the view's flag; with a reverse angle of 0 the title
            // stays unchanged.
            if (view.mIsAnyInteractForwardFinish) {
                return;
            }
            view.stopPhoneAnimator();
            if (view.mSlopeReverseAngle != 0) {
                view.updateTitleLayer(view.mReverseTitle);
            }
            view.mIsAnyInteractForwardFinish = true;
        }

        @Override
        public void onBackInteractStart(int interactType, boolean clockwise) {
            SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onBackInteractStart, semiArcSlopeView is null");
                return;
            }
            if (view.mIsInteractSuccess) {
                return;
            }

            ISemiArcInteractListener interactListener = view.mInteractListener;
            if (interactListener == null) {
                Logger.i(TAG, "onBackInteractStart, interactListener is null");
                return;
            }
            interactListener.onBackInteractStart(9,
                    interactType, clockwise);
        }

        @Override
        public void onBackInteractProgress(int interactType, float progress, float tileProgress,
                                           float angle, float progressX, boolean clockwise) {
            final SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onBackInteractProgress, semiArcSlopeView is null");
                return;
            }
            if (!view.mIsInteractSuccess) {
                // Tilting back moves the circle the same way as forward progress.
                view.updateCircleAnimatorWithProgress(tileProgress, progressX);
            }
            if (view.mIsInteractSuccess) {
                return;
            }

            ISemiArcInteractListener interactListener = view.mInteractListener;
            if (interactListener == null) {
                Logger.i(TAG, "onInteractProgress, interactListener is null");
                return;
            }
            interactListener.onBackInteractProgress(9,
                    interactType, progress, angle, clockwise);
        }

        @Override
        public void onInteractFinish(final int interactType, final boolean interactSuccess,
                                     final boolean clockwise, final float sufficeAngle,
                                     final float reverseMaxAngle, final float maxAngle) {
            final SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onInteractFinish, semiArcSlopeView is null");
                return;
            }
            ISemiArcInteractListener listener = view.mInteractListener;
            // Only the first finish is forwarded; later finishes, or any without a listener, are
            // dropped.
            if (view.mIsInteractSuccess || listener == null) {
                Logger.i(TAG,
                        "onInteractFinish, interactListener is null or has interact successfully,"
                                + " mInteractListener = " + view.mInteractListener
                                + ", mIsInteractSuccess = " + view.mIsInteractSuccess);
                return;
            }
            Logger.i(TAG, "onInteractFinish, "
                    + "axis = " + interactType
                    + ", isSuccess = " + interactSuccess
                    + ", isClockwise = " + clockwise
                    + ", angle = " + sufficeAngle
                    + ", reverseAngle = " + reverseMaxAngle
                    + ", maxAngle = " + maxAngle);

            // Same order as the inner listener: finish, result, the success transition, and the
            // flag last.
            listener.onInteractFinish(9, null,
                    interactType, interactSuccess, clockwise, sufficeAngle, reverseMaxAngle,
                    maxAngle);
            listener.onInteractResult(9, null,
                    interactType, interactSuccess, sufficeAngle, reverseMaxAngle, maxAngle);
            view.startInteractSuccessAnimation();
            view.mIsInteractSuccess = true;
        }

        @Override
        public void onSensorError() {
            SemiArcSlopeView view = mWeakRef.get();
            if (view == null) {
                Logger.i(TAG, "onSensorError, semiArcSlopeView is null");
                return;
            }
            // Sensor errors are forwarded even after success, as long as a listener is set.
            ISemiArcInteractListener interactListener = view.mInteractListener;
            if (interactListener == null) {
                Logger.i(TAG, "onInteractProgress, interactListener is null");
                return;
            }
            interactListener.onSensorError();
        }
    }
}
