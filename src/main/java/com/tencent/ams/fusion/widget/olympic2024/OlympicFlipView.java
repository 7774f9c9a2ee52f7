/*
 * Runs a tilt interaction. start() builds a layer group (background, title, subtitle, phone icon,
 * and a background and a front arrow on each side), plays a short entrance animation, then starts
 * the animation view, the gallery and the rotation sensor. While the view is attached, sensor
 * readings go to a FlipRotationHandler, whose callbacks in mFlipRotationListener do several
 * things: they stop the entrance animation, post rotation and progress to the phone and front
 * arrow layers, swap the title when the phone is flipped back, and report to the
 * IFlipInteractiveListener. A bottom click area is a second way to finish, and both ways set
 * mIsInteractFinished. Angles and hot area must be set before start(), because start() reads them
 * only at that point.
 */
package com.tencent.ams.fusion.widget.olympic2024;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.RotationYAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;
import com.tencent.ams.fusion.widget.flip.ArrowShapeLayer;
import com.tencent.ams.fusion.widget.flip.FlipPhoneLayer;
import com.tencent.ams.fusion.widget.flip.IFlipInteractiveListener;
import com.tencent.ams.fusion.widget.flipcard.FlipRotationHandler;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.RotationSensor;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * 2024奥运自定义倒向互动View
 */
public class OlympicFlipView extends OlympicTwistView {
    private static final String TAG = "OlympicFlipView";

    /**
     * The three entrance steps play one after another, 1625 ms in total. The same three durations
     * drive both arrow backgrounds and the phone, so all three stay in step.
     */
    protected static final long DURATION_ENTRANCE_STEP1_MS = 542;
    protected static final long DURATION_ENTRANCE_STEP2_MS = 583;
    protected static final long DURATION_ENTRANCE_STEP3_MS = 500;

    /**
     * Arrow size in pixels, converted from dp once when the view is constructed and passed to
     * every ArrowShapeLayer.
     */
    protected final int WIDTH_ARROW_PX = (int) Utils.dp2px(23);
    protected final int HEIGHT_ARROW_PX = (int) Utils.dp2px(12);
    private final float RADIUS_ARROW_LINE = Utils.dp2px(1);
    private final float RADIUS_ARROW_TRIANGLE = Utils.dp2px(3);

    /**
     * ArrowShapeLayer.init receives the height ratio before the width ratio, so the argument order
     * there matters.
     */
    private static final float ARROW_LINE_WIDTH_RATIO = 0.75f;
    private static final float ARROW_LINE_HEIGHT_RATIO = 0.33333334f;
    /**
     * The same camera z goes to FlipPhoneLayer.init and to each entrance RotationYAnimator, so
     * sensor-driven and animated rotation use one projection.
     */
    protected static final int LOCATION_Z_CAMERA_PX = -10;
    protected static final float DEFAULT_REVERSE_ROTATION_THRESHOLD = 0.0f;
    /**
     * setTargetAngle and setReverseAngle fall back to these defaults when given a negative angle.
     */
    protected static final float DEFAULT_TARGET_ROTATION_THRESHOLD = 45f;  //目标旋转角度阈值

    /**
     * Passed to createPhoneLayer as the bitmap string. PHONE_ICON_WIDTH serves as both width and
     * height, and arrows use half of it to centre on the icon vertically.
     */
    private static final String PHONE_ICON = "iVBORw0KGgoAAAANSUhEUgAAAHgAAAB4CAMAAAAOusbgAAAAQlBMVEUAAAD///////////////////////////////////////////////////////////////////////////////////8IX9KGAAAAFXRSTlMATN/ovnnvsGAgz1efpZBwQPSmhBBe0IG4AAABDUlEQVRo3u3ay5KDIBBAUYkoCj6T9P//6ix0rIwroDNUxdy7x1NUYa+6IiKiS7RMvpX4/LC8he2tJGd7vdu1klHbaV0jmSnlvs2F214FD5KdVV1Y9tY6ukN+KuBZtu7BxHeXrVkB2901SbntlFPAfn+haXDYTt0U8G37hEkMGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBgYGBj4f+HG2SP3KAc7+ZMrBT/kVFMIdmfYFYKHMzwWgrsz3BWCzVS/sutU7ncKzUvhGwbI5eGQoh6v3itgdwyIlEb9Ctt8TIj4wviGRbKn/FZHt8peXymykt3wmeuRVZcLm09dgVUs/epbBp9yWT8tFRERXaEfmTKj+YxykmsAAAAASUVORK5CYII=";
    private static final int PHONE_ICON_WIDTH = (int) Utils.dp2px(60);

    private FlipRotationHandler mFlipRotationHandler;

    protected ArrowShapeLayer mLeftArrowBgLayer;      //箭头背景
    protected ArrowShapeLayer mRightArrowBgLayer;
    protected ArrowShapeLayer mLeftArrowFrontLayer;   //箭头前景，箭头进度根据陀螺仪的变化实时绘制
    protected ArrowShapeLayer mRightArrowFrontLayer;

    /**
     * These thresholds reach mFlipRotationHandler only inside start(), so a later change takes
     * effect on the next start().
     */
    private float mTargetRotationThreshold = DEFAULT_TARGET_ROTATION_THRESHOLD;
    private float mReverseRotationThreshold = DEFAULT_REVERSE_ROTATION_THRESHOLD;

    /**
     * Set by startEntranceAnimation and cleared by tryStopEntranceAnimation, so the stop work runs
     * at most once per start().
     */
    private boolean mIsShowingEntranceAnimation = false;  //是否正在入场动画中
    /**
     * Set on sensor finish and on click. notifyClickSuccess returns early when it is set, and
     * onSizeChanged will not restart once it is set.
     */
    boolean mIsInteractFinished = false;  //是否交互完毕

    /**
     * Set by start(). onSizeChanged rebuilds the layers only after the caller has started the view
     * once.
     */
    private boolean mIsUserStarted = false;
    /**
     * Read by startFlipInteractive. While false, the phone layer is forced opaque when interaction
     * begins.
     */
    private volatile boolean mEntranceAnimationFinished = false;

    /**
     * Registered on mFlipRotationHandler in onAttachedToWindow, giving the chain sensor, then
     * handler, then this listener.
     */
    private final FlipRotationHandler.IFlipRotationListener mFlipRotationListener = new FlipRotationHandler.IFlipRotationListener() {
        @Override
        public void onFlipInteractStart() {
            Logger.i(TAG, "onFlipInteractStart");
            // The entrance animators are replaced first so they do not keep rotating the phone
            // while sensor rotation is being posted. This path reports type 3, while the click
            // path reports type 1.
            tryStopEntranceAnimation();
            startFlipInteractive();
            if (mListener != null) {
                mListener.onInteractStart(3);
            }
        }

        @Override
        public void onFlipInteractProgress(float rotationY, float progress) {
            Logger.d(TAG, "onFlipInteractProgress rotation:" + rotationY + " progress:" + progress);
            // The sign of progress chooses which front arrow fills; see postUpdateProgress.
            postUpdateProgress(rotationY, progress);
            if (mListener != null) {
                mListener.onInteractProgress(rotationY);
            }
        }

        @Override
        public void onFlipBackInteractStart() {
            Logger.i(TAG, "onFlipBackInteractStart");
            if (mTitleLayer != null) {
                mTitleLayer.setText(getReverseTitleText());
            }
        }

        @Override
        public void onFlipBackInteractProgress(float rotationY, float progress) {
            Logger.d(TAG, "onFlipBackInteractProgress rotation:" + rotationY + " progress:" + progress);
            postUpdateProgress(rotationY, progress);
            // Applied on every back-progress update, not only when the flip back starts.
            changeText(mTitleLayer, getReverseTitleText());
            if (mListener != null) {
                mListener.onBackInteractProgress(rotationY);
            }
        }

        @Override
        public void onFlipInteractFinish(boolean isForward, boolean isTurnOverEnough) {
            Logger.i(TAG, "onFlipInteractFinish isSuccess:" + isForward);
            // The success flag is set whatever isForward is, and isForward goes to the listener as
            // the result. Stopping the sensor ends further rotation callbacks.
            mInteractiveSucceed = true;
            mIsInteractFinished = true;
            if (mSensor != null) {
                mSensor.stop();
            }
            if (mGalleryView != null) {
                mGalleryView.onInteractiveSucceed();
            }
            if (mListener != null) {
                mListener.onInteractResult(3, isForward);
            }
        }

        @Override
        public void onRotationChanged(float rotationY, boolean isTouchedZero) {
        }

        @Override
        public void onError() {
            Logger.i(TAG, "onError");
        }
    };

    /// ////////////////////////////////////////////////外部接口命令///////////////////////////////////////////////////////////
    public void updateEnableOrientationCheck(boolean isEnableOrientationCheck) {
        // Does nothing while mSensor is null, which is before initViews has run.
        if (mSensor != null) {
            mSensor.updateEnableOrientationCheck(isEnableOrientationCheck);
        }
    }

    public OlympicFlipView(Context context, int widthPx) {
        super(context, widthPx);
    }

    /**
     * 开始执行倒向交互
     */
    final void startFlipInteractive() {
        Logger.i(TAG, "startFlipInteractive");
        // Only FlipPhoneLayer has startInteractive; createPhoneLayer here always builds one.
        if (mPhoneLayer instanceof FlipPhoneLayer) {
            if (!mEntranceAnimationFinished) {
                // 255 is full opacity.
                mPhoneLayer.postAlpha(255);
            }
            ((FlipPhoneLayer) mPhoneLayer).startInteractive();
        }
    }

    /**
     * 刷新执行动画的进度，根据传感器传递的旋转角度和进度计算
     */
    protected void postUpdateProgress(final float rotationY, final float progress) {
        // postOnAnimation runs the update on the view's UI thread at the next frame, whatever
        // thread the handler calls from. Nothing is posted before the animatable view exists.
        if (mAnimatableView == null) {
            return;
        }
        mAnimatableView.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (mRightArrowFrontLayer != null && mLeftArrowFrontLayer != null) {
                    // Progress 0.6 fills the right arrow to 0.6 and empties the left one. Progress
                    // -0.6 fills the left arrow to 0.6 and empties the right one. Progress 0
                    // leaves both empty.
                    if (progress >= 0) {
                        mRightArrowFrontLayer.postProgress(progress);
                        mLeftArrowFrontLayer.postProgress(0);
                    } else {
                        mRightArrowFrontLayer.postProgress(0);
                        mLeftArrowFrontLayer.postProgress(-progress);
                    }
                }
                if (mPhoneLayer != null) {
                    mPhoneLayer.postRotationY(rotationY);
                }
            }
        });
    }

    /**
     * Receives interaction start, progress, back progress and result. Every callback first checks
     * it for null.
     */
    IFlipInteractiveListener mListener;

    public void setFlipListener(IFlipInteractiveListener listener) {
        mListener = listener;
    }

    private String mReverseTitleText;

    public void setReverseTitleText(String reverseTitleText) {
        this.mReverseTitleText = reverseTitleText;
    }

    public String getReverseTitleText() {
        // Null or empty falls back to the built-in prompt.
        if (TextUtils.isEmpty(mReverseTitleText)) {
            return "摆正手机进行跳转";
        }
        return mReverseTitleText;
    }

    @Override
    public void setTargetAngle(float targetAngle) {
        // A negative angle such as -1 becomes 45. Zero and positive values are kept as given.
        mTargetRotationThreshold = targetAngle < 0 ? DEFAULT_TARGET_ROTATION_THRESHOLD : targetAngle;
    }

    @Override
    public void setReverseAngle(float reverseAngle) {
        mReverseRotationThreshold = reverseAngle < 0 ? DEFAULT_REVERSE_ROTATION_THRESHOLD : reverseAngle;
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT_* constant applied to all four values despite the DP
     * names. For example, with COMPLEX_UNIT_DIP at density 3, heightDP 40 gives 120 px, and the
     * int cast truncates fractions. Call before start(), which lays out the area.
     */
    public void setClickHotArea(int unit, float leftDP, float rightDP, float bottomDP, float heightDP) {
        if (getContext() == null || getContext().getResources() == null) {
            return;
        }
        Resources resources = getContext().getResources();
        mHotAreaLeftMargin = (int) TypedValue.applyDimension(unit, leftDP, resources.getDisplayMetrics());
        mHotAreaRightMargin = (int) TypedValue.applyDimension(unit, rightDP, resources.getDisplayMetrics());
        mHotAreaBottomMargin = (int) TypedValue.applyDimension(unit, bottomDP, resources.getDisplayMetrics());
        mHotAreaHeight = (int) TypedValue.applyDimension(unit, heightDP, resources.getDisplayMetrics());
    }

    @Override
    protected void initViews(Context context, int widthPx) {
        // Replaces the parent's view setup. The click area is added as a bare child and gets its
        // layout params only in initClickArea.
        mSensor = new RotationSensor(context);
        mFlipRotationHandler = new FlipRotationHandler();
        mClickArea = new View(getContext());
        addView(mClickArea);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layer positions are computed from the width at start(), so a size change rebuilds
        // everything while an interaction is still pending.
        if (mIsUserStarted && !mIsInteractFinished) {
            start();
        }
    }

    @Override
    public void start() {
        mIsUserStarted = true;
        // Clears previous layers so a repeated start() does not stack a second layer group.
        reset();

        // 依次创建背景、标题、副标题、手机图层
        mBgShaderLayer = createBgShaderLayer();           // 创建背景
        mTitleLayer = createTitleTextLayer();             // 创建标题
        mSubTitleLayer = createSubTitleTextLayer();       // 创建副标题
        createPhoneLayer(PHONE_ICON, PHONE_ICON_WIDTH, PHONE_ICON_WIDTH); // 创建手机

        // 箭头位置依赖尺寸计算结果
        calculateUISize();

        mLeftArrowBgLayer = createLeftArrow();     // 创建左箭头
        mRightArrowBgLayer = createRightArrow();   // 创建右箭头
        mLeftArrowFrontLayer = createLeftArrow();   // 创建左箭头
        mRightArrowFrontLayer = createRightArrow(); // 创建右箭头

        // Background arrows are drawn full, and front arrows start empty until sensor progress
        // fills them.
        mLeftArrowBgLayer.postProgress(1.0f);
        mRightArrowBgLayer.postProgress(1.0f);
        mLeftArrowFrontLayer.postProgress(0f);
        mRightArrowFrontLayer.postProgress(0f);

        GroupLayer viewLayerGroup = new GroupLayer(mBgShaderLayer, mTitleLayer,
                mSubTitleLayer, mPhoneLayer, mLeftArrowBgLayer, mRightArrowBgLayer, mLeftArrowFrontLayer, mRightArrowFrontLayer);
        mAnimatableView.addLayer(viewLayerGroup);
        // 设置旋转参数
        mFlipRotationHandler.setTargetRotationThreshold(mTargetRotationThreshold);
        mFlipRotationHandler.setReverseRotationThreshold(mReverseRotationThreshold);

        // Reads the hot area fields written by setClickHotArea.
        initClickArea();   //初始化点击区域

        // 开启入场动画
        startEntranceAnimation();

        mAnimatableView.startAnimation();
        mGalleryView.start();
        mSensor.start();

        Logger.i(TAG, "start() ...");
    }

    /**
     * Removes the layers and stops the animation view, so start() can rebuild from scratch.
     */
    private void reset() {
        if (mAnimatableView != null) {
            mAnimatableView.clearLayers();
            mAnimatableView.stopAnimation();
        }
    }

    /**
     * Hot area values are in pixels. A height of 0, the default, leaves the click area with no
     * listener.
     */
    private View mClickArea;
    private int mHotAreaLeftMargin;
    private int mHotAreaRightMargin;
    private int mHotAreaBottomMargin;
    private int mHotAreaHeight;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSensor != null) {
            // onDetachedFromWindow unhooks only the sensor, so re-attaching restores the whole
            // chain.
            mSensor.setOnRotationChangeListener(mFlipRotationHandler);
        }
        if (mFlipRotationHandler != null) {
            mFlipRotationHandler.setRotationListener(mFlipRotationListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSensor != null) {
            mSensor.setOnRotationChangeListener(null);
        }
    }

    @Override
    protected AnimatorLayer createPhoneLayer(String bitmapBase64, int bitmapWidth, int bitmapHeight) {
        mPhoneLayer = new FlipPhoneLayer();
        // Centre is the top-left plus half the size. For example, an icon x of 100 with width 180
        // gives centre x 190.
        int centerX = getPhoneIconX() + bitmapWidth / 2;
        int centerY = getPhoneIconY() + bitmapHeight / 2;
        ((FlipPhoneLayer) mPhoneLayer).init(getContext(), centerX, centerY, bitmapWidth, bitmapHeight, LOCATION_Z_CAMERA_PX);
        // KeepAnimator holds the layer in place until the entrance or the sensor drives it.
        KeepAnimator keepAnimator = new KeepAnimator(mPhoneLayer);
        mPhoneLayer.setAnimator(keepAnimator);
        return mPhoneLayer;
    }

    private void startEntranceAnimation() {
        Logger.i(TAG, "startEntranceAnimation");
        mIsShowingEntranceAnimation = true;
        // 255 × 0.6 gives subtitle alpha 153.
        mSubTitleLayer.postAlpha((int) (255 * 0.6f));

        // 左箭头背景
        SequentialAnimator leftArrowAnimator = new SequentialAnimator(mLeftArrowBgLayer);
        leftArrowAnimator.addAnimator(createEntranceAlphaAnimator(mLeftArrowBgLayer, 0.4f, 0.8f, DURATION_ENTRANCE_STEP1_MS));
        leftArrowAnimator.addAnimator(createEntranceAlphaAnimator(mLeftArrowBgLayer, 0.8f, 0.3f, DURATION_ENTRANCE_STEP2_MS));
        leftArrowAnimator.addAnimator(createEntranceAlphaAnimator(mLeftArrowBgLayer, 0.3f, 0.4f, DURATION_ENTRANCE_STEP3_MS));
        leftArrowAnimator.setRepeatCount(0);
        leftArrowAnimator.setRepeatMode(1);
        mLeftArrowBgLayer.setAnimator(leftArrowAnimator);

        // 右箭头背景
        SequentialAnimator rightArrowAnimator = new SequentialAnimator(mRightArrowBgLayer);
        rightArrowAnimator.addAnimator(createEntranceAlphaAnimator(mRightArrowBgLayer, 0.4f, 0.3f, DURATION_ENTRANCE_STEP1_MS));
        rightArrowAnimator.addAnimator(createEntranceAlphaAnimator(mRightArrowBgLayer, 0.3f, 0.8f, DURATION_ENTRANCE_STEP2_MS));
        rightArrowAnimator.addAnimator(createEntranceAlphaAnimator(mRightArrowBgLayer, 0.8f, 0.4f, DURATION_ENTRANCE_STEP3_MS));
        rightArrowAnimator.setRepeatCount(0);
        rightArrowAnimator.setRepeatMode(1);
        mRightArrowBgLayer.setAnimator(rightArrowAnimator);

        // 手机
        if (mPhoneLayer != null) {
            SequentialAnimator phoneRotateAnimator = new SequentialAnimator(mPhoneLayer);
            phoneRotateAnimator.addAnimator(createEntranceRotationYAnimator(mPhoneLayer, 0.0f, -25.0f, DURATION_ENTRANCE_STEP1_MS));
            phoneRotateAnimator.addAnimator(createEntranceRotationYAnimator(mPhoneLayer, -25.0f, 25.0f, DURATION_ENTRANCE_STEP2_MS));
            phoneRotateAnimator.addAnimator(createEntranceRotationYAnimator(mPhoneLayer, 25.0f, 0.0f, DURATION_ENTRANCE_STEP3_MS));
            phoneRotateAnimator.setRepeatCount(0);
            phoneRotateAnimator.setRepeatMode(1);
            mPhoneLayer.setAnimator(phoneRotateAnimator);
        }
    }

    @Override
    protected int getTextX() {
        // Centres the text block shifted right by 57 dp. For example, with width 1080, text width
        // 600 and 114 dp = 342 px, the result is (1080 - 600 + 342) / 2 = 411.
        return (int) ((getWidth() - mLargerTextWidth + Utils.dp2px(114)) / 2.0f);
    }

    @Override
    protected int getPhoneIconX() {
        // The phone icon sits 87 dp left of the text, and both arrows are positioned from this x.
        return (int) (getTextX() - Utils.dp2px(87));
    }

    @Override
    protected int getPhoneIconY() {
        // Places the phone icon above the title's y by the title size plus 5 dp.
        return (int) (getTileTextY() - mTitleTextSize - Utils.dp2px(5));
    }

    protected ArrowShapeLayer createLeftArrow() {
        // 9 dp left of the icon. The right arrow, at +69 dp, sits 9 dp past the 60 dp icon's right
        // edge. Both are centred on the icon's vertical middle.
        return createArrowLayer((int) (getPhoneIconX() - Utils.dp2px(9)), getPhoneIconY() + PHONE_ICON_WIDTH / 2, Color.WHITE, 2);
    }

    protected ArrowShapeLayer createRightArrow() {
        return createArrowLayer((int) (getPhoneIconX() + Utils.dp2px(69)), getPhoneIconY() + PHONE_ICON_WIDTH / 2, Color.WHITE, 1);
    }

    private ArrowShapeLayer createArrowLayer(int centerX, int centerY, int color, int arrowDirection) {
        ArrowShapeLayer arrowShapeLayer = new ArrowShapeLayer();
        arrowShapeLayer.init(centerX, centerY, WIDTH_ARROW_PX, HEIGHT_ARROW_PX, arrowDirection, color,
                ARROW_LINE_HEIGHT_RATIO, ARROW_LINE_WIDTH_RATIO, RADIUS_ARROW_LINE, RADIUS_ARROW_TRIANGLE);
        KeepAnimator keepAnimator = new KeepAnimator(arrowShapeLayer);
        arrowShapeLayer.setAnimator(keepAnimator);
        return arrowShapeLayer;
    }

    /**
     * Spans the full width minus the side margins, anchored to the bottom. With a height of 0 or
     * less, any previous click listener is removed.
     */
    private void initClickArea() {
        int height = mHotAreaHeight;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = mHotAreaLeftMargin;
        layoutParams.rightMargin = mHotAreaRightMargin;
        layoutParams.bottomMargin = mHotAreaBottomMargin;
        mClickArea.setLayoutParams(layoutParams);
        if (height <= 0) {
            mClickArea.setOnClickListener(null);
        } else {
            mClickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClickSuccess();
                }
            });
        }
    }

    /**
     * Only the first finish counts. A click reports start and a successful result together with
     * type 1, but does not set mInteractiveSucceed.
     */
    final void notifyClickSuccess() {
        if (mIsInteractFinished) {
            return;
        }
        mIsInteractFinished = true;
        tryStopEntranceAnimation();
        if (mSensor != null) {
            mSensor.stop();
        }

        if (mListener != null) {
            mListener.onInteractStart(1);
            mListener.onInteractResult(1, true);
        }
    }

    private AlphaAnimator createEntranceAlphaAnimator(AnimatorLayer layer, float startAlpha, float endAlpha, long duration) {
        // Uses the same curve control points as the entrance rotation, so alpha and rotation ease
        // alike.
        return createAlphaAnimator(layer, startAlpha, endAlpha, duration, 0.33f, 0.0f, 0.67f, 1.0f);
    }

    private AlphaAnimator createAlphaAnimator(AnimatorLayer layer, float from, float to, long duration, float x1, float y1, float x2, float y2) {
        AlphaAnimator alphaAnimator = new AlphaAnimator(layer, from, to);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setPathInterpolator(x1, y1, x2, y2);
        return alphaAnimator;
    }

    /**
     * 创建入场动画-旋转
     *
     * @param layer    动画对应图层
     * @param from     起始角度
     * @param to       终止角度
     * @param duration 动画时长
     * @return 动画对象
     */
    private RotationYAnimator createEntranceRotationYAnimator(AnimatorLayer layer, float from, float to, long duration) {
        RotationYAnimator rotationYAnimator = new RotationYAnimator(layer);
        rotationYAnimator.setRotationDegrees(from, to);
        rotationYAnimator.setDuration(duration);
        rotationYAnimator.setPathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        // Rotation uses the same camera z as the phone layer built in createPhoneLayer.
        rotationYAnimator.setLocation(0.0f, 0.0f, LOCATION_Z_CAMERA_PX);
        return rotationYAnimator;
    }

    /**
     * Cancels the entrance and snaps both arrow backgrounds to alpha 102 (255 × 0.4), the value
     * the entrance would have ended on.
     */
    protected void tryStopEntranceAnimation() {
        Logger.i(TAG, "tryStopEntranceAnimation, " + mIsShowingEntranceAnimation);
        if (!mIsShowingEntranceAnimation) {
            return;
        }
        mIsShowingEntranceAnimation = false;

        stopLayerAnimation(mLeftArrowBgLayer);
        stopLayerAnimation(mRightArrowBgLayer);
        stopLayerAnimation(mPhoneLayer);

        mLeftArrowBgLayer.postAlpha((int) (255 * 0.4f));
        mRightArrowBgLayer.postAlpha((int) (255 * 0.4f));
    }

    private void stopLayerAnimation(AnimatorLayer layer) {
        if (layer == null) {
            return;
        }
        // The running animator is cancelled before being replaced by a KeepAnimator, which holds
        // the layer where it was stopped.
        Animator animator = layer.getAnimator();
        if (animator != null) {
            animator.cancelAnimation();
        }
        animator = new KeepAnimator(layer);
        layer.setAnimator(animator);
    }

    @Override
    protected void hideBottomIconAndTextLayer() {
        super.hideBottomIconAndTextLayer();
        // After the parent's hide, all four arrow layers get the inherited alpha animator on the
        // UI thread 500 ms later. Null layers, for example before start(), are skipped.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLeftArrowFrontLayer != null) {
                    mLeftArrowFrontLayer.setAnimator(getAlphaAnimator(mLeftArrowFrontLayer));
                }
                if (mLeftArrowBgLayer != null) {
                    mLeftArrowBgLayer.setAnimator(getAlphaAnimator(mLeftArrowBgLayer));
                }
                if (mRightArrowFrontLayer != null) {
                    mRightArrowFrontLayer.setAnimator(getAlphaAnimator(mRightArrowFrontLayer));
                }
                if (mRightArrowBgLayer != null) {
                    mRightArrowBgLayer.setAnimator(getAlphaAnimator(mRightArrowBgLayer));
                }
            }
        }, 500);
    }

}
