/*
 * Renders the slide-vinyl animation on an AnimatorView with three layers: a full-screen black
 * background, the vinyl bitmap and a tip text, where the background and the tip start invisible.
 * start() clears the stop flag and plays the intro, which fades the vinyl in and turns it, then
 * hands off through listener-driven animator swaps to an endless constant-speed spin.
 * handleSlideSuccess() replaces that with a lift, a half turn and a Y-axis flip that fades in the
 * background and tip and swaps in the bonus bitmap halfway. Once the flip ends, touches become
 * bonus clicks; stop() and release() block further starts until start() runs again.
 */
package com.tencent.ams.fusion.widget.slidevinyl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.RotationAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.RotationYAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.ScaleAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.TranslateAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.DrawableLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.Utils;

class SlideVinylAnimatorView extends AnimatorView {

    private static final String TAG = "SlideVinylAnimatorView";

    /**
     * Owner callbacks: the first fires when the 720 ms first intro step ends, the second after the
     * bonus flip ends, just after the info listener has been told.
     */
    interface SlideVinylEventCallback {
        void onInitAnimationFinish();

        void onSlideBonusAnimatorFinish();
    }

    private final Context mContext;
    /**
     * Supplies the bitmaps, tip text, flags and listener; handleSlideSuccess and
     * handleBonusPageClick call its mListener directly.
     */
    final SlideVinylInfo mSlideVinylInfo;

    private BitmapLayer mVinylLayer;
    private AnimatorLayer mGuideLayer;

    /**
     * Selects the real or the plain screen size for every size and position computed below; it is
     * copied once here, so later changes on the info object do not apply.
     */
    private final boolean mUseRealScreenSize;
    DrawableLayer mBonusBgLayer;
    TextLayer mTipsLayer;

    /**
     * May be null; each use checks it first.
     */
    SlideVinylEventCallback mEventCallback;

    /**
     * Set by stop() and release() and cleared only by reset() through start(); while it is set,
     * startAnimation() returns without running.
     */
    private boolean mIsStop;
    //是否已经切换到了奖励图
    private boolean mHandledBonusBitmap = false;
    // 奖励页动画执行结束
    boolean mBonusAnimationFinish = false;

    /**
     * All three layers are built here, so the info's bitmaps and tip text must already be set when
     * the view is constructed.
     */
    public SlideVinylAnimatorView(Context context, SlideVinylInfo slideVinylInfo) {
        super(context);
        mContext = context;
        mSlideVinylInfo = slideVinylInfo;
        mUseRealScreenSize = mSlideVinylInfo.mUseRealScreenSize;
        initView();
    }

    /**
     * Each layer is configured by the same setter that resetLayer() reuses later, then added in
     * background, vinyl, tip order.
     */
    private void initView() {
        mBonusBgLayer = new DrawableLayer();
        setBonusBgLayer();
        addLayer(mBonusBgLayer);

        mVinylLayer = createVinylLayer(mContext);
        setVinylLayer();
        addLayer(mVinylLayer);

        mTipsLayer = createTipsLayer();
        setTipsLayer();
        addLayer(mTipsLayer);
    }

    private void setBonusBgLayer() {
        if (mBonusBgLayer == null) {
            return;
        }
        // 全屏宽度
        mBonusBgLayer.setWidth(mUseRealScreenSize
                ? Utils.getScreenRealWidth(mContext) : Utils.getScreenWidth(mContext));
        // 全屏高度
        mBonusBgLayer.setHeight(mUseRealScreenSize
                ? Utils.getScreenRealHeight(mContext) : Utils.getScreenHeight(mContext));

        mBonusBgLayer.setDrawable(new ColorDrawable(Color.BLACK));

        // Starts fully transparent; the flip's progress listener raises it to at most (int)(1 *
        // 255 * 0.4) = 102, a dimmed black backdrop.
        mBonusBgLayer.postAlpha(0);
        KeepAnimator animator = new KeepAnimator(mBonusBgLayer);
        mBonusBgLayer.setAnimator(animator);
    }

    private TextLayer createTipsLayer() {
        return new TextLayer(mSlideVinylInfo.mBonusTips, Color.parseColor("#CCFFFFFF"),
                Utils.dp2px(14f));
    }

    private void setTipsLayer() {
        if (mTipsLayer == null) {
            return;
        }

        mTipsLayer.setShadowLayer(1f, 1f, 1f,
                Utils.buildColorFromARGB(0.2f, 0f, 0f, 0f));
        mTipsLayer.setTextAlign(Paint.Align.CENTER);
        // 全屏宽度
        int screenWidth = mUseRealScreenSize
                ? Utils.getScreenRealWidth(mContext) : Utils.getScreenWidth(mContext);
        // With centre alignment, an x of half the screen width centres the text; y sits 167
        // relative units above the bottom edge.
        mTipsLayer.setX(screenWidth / 2f);

        int screenHeight = mUseRealScreenSize
                ? Utils.getScreenRealHeight(mContext) : Utils.getScreenHeight(mContext);
        mTipsLayer.setY(screenHeight - Utils.getRelativeSize(mContext, 167));
        mTipsLayer.setTextBold(true);

        // Hidden until the flip, whose progress drives it up to 255; resetLayer() sets 255
        // directly once the bonus bitmap is shown.
        mTipsLayer.postAlpha(0);
        KeepAnimator animator = new KeepAnimator(mTipsLayer);
        mTipsLayer.setAnimator(animator);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A non-null result from handleBonusPageClick ends dispatch with that value; null falls
        // back to normal dispatch, which is what happens before the bonus flip ends or when bonus
        // clicks are disabled.
        if (ev != null) {
            Boolean ret = handleBonusPageClick(ev);
            if (ret != null) {
                return ret;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Three-valued result where null means not handled. After the flip, with bonus clicks enabled,
     * every event is consumed, but the jump fires only on ACTION_UP, so one tap gives one
     * onBonusJump(true) and not one per down, move and up.
     */
    private Boolean handleBonusPageClick(MotionEvent ev) {
        if (mBonusAnimationFinish && mSlideVinylInfo.mEnableBonusPageClick) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                mSlideVinylInfo.mListener.onBonusJump(true);
                Logger.i(TAG, "handleBonusPageClick, clicked");
            }
            return true;
        }
        return null;
    }

    private BitmapLayer createVinylLayer(Context context) {
        return new BitmapLayer(mSlideVinylInfo.mVinylBitmap);
    }

    private void setVinylLayer() {
        if (mVinylLayer == null) {
            return;
        }

        // A 430 by 430 square in relative units, 160 units from the left; y is the screen height
        // minus 215, half its height.
        int width = Utils.getRelativeSize(mContext, 430);
        int height = Utils.getRelativeSize(mContext, 430);
        mVinylLayer.setWidth(width);
        mVinylLayer.setHeight(height);

        mVinylLayer.setX(Utils.getRelativeSize(mContext, 160));
        int screenHeight = mUseRealScreenSize
                ? Utils.getScreenRealHeight(mContext) : Utils.getScreenHeight(mContext);
        mVinylLayer.setY(screenHeight - Utils.getRelativeSize(mContext, 215));
    }

    /**
     * First intro step, 720 ms: the layer fades in over the first 80 ms while it turns from 0 to
     * 80 degrees on an ease-in-out path. The scale animator's start and end sizes are both 260 by
     * 430, so the size does not change between them.
     */
    private Animator createVinylAnimatorStep1(final AnimatorLayer layer) {
        int startWidth = Utils.getRelativeSize(mContext, 260);
        int startHeight = Utils.getRelativeSize(mContext, 430);
        ScaleAnimator scaleAnimator = new ScaleAnimator(layer, startWidth, startHeight,
                startWidth, startHeight);
        scaleAnimator.setPathInterpolator(0.33f, 0f, 0.67f, 1f).setDuration(720);
        Animator alphaAnimator =
                new AlphaAnimator(layer, 0f, 1f).setInterpolator(new LinearInterpolator())
                        .setDuration(80);
        RotationAnimator rotationAnimator = new RotationAnimator(layer);
        rotationAnimator.setRotationDegrees(0f, 80f).setPathInterpolator(0.33f, 0f, 0.67f, 1f)
                .setDuration(720);
        return new GroupAnimator(layer, scaleAnimator, alphaAnimator, rotationAnimator).setDuration(
                720);
    }

    /**
     * Second intro step, built as a chain where each group's finish listener installs the next
     * animator: 800 ms turning 80 to 108.8 degrees with a 60-unit shift, then 400 ms turning to
     * 123.2 with another 60-unit shift, then the loop. Each stage turns at 36 degrees per second
     * (28.8 in 0.8 s, 14.4 in 0.4 s, 360 in 10 s), so the spin speed never jumps.
     */
    private Animator createVinylAnimatorStep2(final AnimatorLayer layer) {
        // 匀速循环旋转
        final Animator loopAnimator = new RotationAnimator(layer)
                .setRotationDegrees(123.2f, 483.2f)
                .setInterpolator(new LinearInterpolator()).setDuration(10000)
                .setRepeatMode(1).setRepeatCount(Integer.MAX_VALUE);

        // 旋转到循环起始角度
        Animator rotationAnimator = new RotationAnimator(layer)
                .setRotationDegrees(108.8f, 123.2f).setInterpolator(
                        new LinearInterpolator())
                .setDuration(400);
        Animator translateAnimator = new TranslateAnimator(layer,
                0f, 0f,
                -Utils.getRelativeSize(mContext, 60), 0f);
        translateAnimator.setPathInterpolator(0.33f,
                0f, 0.67f, 1f).setDuration(400);

        Animator groupAnimator = new GroupAnimator(layer,
                rotationAnimator, translateAnimator).setDuration(400);

        // 旋转+位移的动画结束后，开始循环旋转
        groupAnimator.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationFinish() {
                // The loop starts at 123.2 degrees, where this group stops, so the angle stays
                // continuous; it then turns 123.2 to 483.2, one full turn every 10 s, repeated
                // Integer.MAX_VALUE times.
                layer.setAnimator(loopAnimator);
            }
        });

        Animator translateAnimator2 = new TranslateAnimator(layer, 0f,
                0f, 0f, -Utils.getRelativeSize(mContext, 60));
        translateAnimator2.setPathInterpolator(0.33f, 0f, 0.67f, 1f).setDuration(800);
        Animator rotationAnimator2 = new RotationAnimator(layer)
                .setRotationDegrees(80f, 108.8f)
                .setInterpolator(new LinearInterpolator()).setDuration(800);
        // 本段位移+旋转的动画结束后，执行上面的旋转+位移动画
        Animator groupAnimatorClosed = new GroupAnimator(layer,
                translateAnimator2, rotationAnimator2).setDuration(800);
        groupAnimatorClosed.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationFinish() {
                // Hands over at 108.8 degrees, the start angle of groupAnimator.
                layer.setAnimator(groupAnimator);
            }
        });

        // Only the first group is returned; when it finishes, the layer's animator is replaced, so
        // the SequentialAnimator built in startInitAnimation stops driving the layer from then on.
        return groupAnimatorClosed;
    }

    /**
     * Sets mIsStop so later startAnimation() calls are refused, drops both layer references after
     * clearing them and stops all animation; failures inside are logged instead of thrown.
     */
    public void release() {
        Logger.i(TAG, "release");
        try {
            mIsStop = true;
            if (mVinylLayer != null) {
                mVinylLayer.clear();
                mVinylLayer = null;
            }

            if (mGuideLayer != null) {
                mGuideLayer.clear();
                mGuideLayer = null;
            }
            stopAnimation(true, true);
            clearCanvas();
            clearLayers();
        } catch (Throwable e) {
            Logger.e(TAG, "release error", e);
        }
    }

    public void start() {
        Logger.i(TAG, "start");
        // reset() must come first to clear mIsStop; after an earlier stop() the startAnimation()
        // call at the end of the intro setup would otherwise refuse to run.
        reset();
        startInitAnimation();
    }

    /**
     * Runs step one then step two in sequence; the step-one listener reports onInitAnimationFinish
     * 720 ms in. It dereferences mVinylLayer, which release() sets to null.
     */
    private void startInitAnimation() {
        Logger.i(TAG, "startInitAnimation");
        Animator initAnimator1 = createVinylAnimatorStep1(mVinylLayer);
        initAnimator1.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationFinish() {
                if (mEventCallback != null) {
                    mEventCallback.onInitAnimationFinish();
                }
            }
        });
        Animator initAnimator2 = createVinylAnimatorStep2(mVinylLayer);
        mVinylLayer.setAnimator(
                new SequentialAnimator(mVinylLayer, initAnimator1, initAnimator2));
        startAnimation();
    }

    /**
     * Installs the success animation on the vinyl without calling startAnimation(). Phase one, 360
     * ms: the vinyl rises by half the screen height, takes a size of 430 by 626 and turns a
     * further 180 degrees; its finish calls onSlideAnimatorFinish on the info listener.
     */
    public void handleSlideSuccess() {
        int screenHeight = mUseRealScreenSize
                ? Utils.getScreenRealHeight(mContext) : Utils.getScreenHeight(mContext);

        final Animator translateTopAnimator =
                new TranslateAnimator(mVinylLayer, 0f, 0f, 0f, -screenHeight / 2f)
                        .setPathInterpolator(0.33f, 0f, 0.67f, 1f)
                        .setDuration(360);

        int endWidth = Utils.getRelativeSize(mContext, 430);
        int endHeight = Utils.getRelativeSize(mContext, 626);
        Animator scaleAnimator =
                new ScaleAnimator(mVinylLayer, endWidth, endHeight, endWidth, endHeight)
                        .setPathInterpolator(0.33f, 0f, 0.67f, 1f)
                        .setDuration(360);

        // Reading the current angle lets the half turn continue from wherever the intro spin has
        // reached, with no jump.
        float start = mVinylLayer.getRotationDegrees();
        final Animator rotateAnimator =
                new RotationAnimator(mVinylLayer).setRotationDegrees(start, 180f + start)
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(360);

        final Animator groupAnimator = new GroupAnimator(mVinylLayer, translateTopAnimator,
                scaleAnimator, rotateAnimator)
                .setDuration(360);
        groupAnimator.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationFinish() {
                mSlideVinylInfo.mListener.onSlideAnimatorFinish();
            }
        });

        // 沿Y轴翻转
        final Animator yAxisRotateAnimator =
                new RotationYAnimator(mVinylLayer)
                        .setLocation(0f, 0f, -25f).setRotationDegrees(0f, -180f)
                        .setPathInterpolator(0.33f, 0f, 0.67f, 1f)
                        .setDuration(560);
        // 重新设置一次缩放尺寸
        Animator keepScaleAnimator =
                new ScaleAnimator(mVinylLayer, endHeight, endHeight, endHeight, endHeight)
                        .setDuration(1);
        // The flip's progress value drives the fades: at 0.5 the background alpha is (int)(0.5 *
        // 255 * 0.4) = 51 and the tip's is 127. Past 0.5 the bitmap is swapped, and because this
        // fires on every update, handleBonusBitmap guards itself.
        yAxisRotateAnimator.setAnimatorProgressListener(
                new Animator.AnimatorProgressListener() {
                    @Override
                    public void onAnimationProgressUpdate(float animatorValue) {
                        mBonusBgLayer.postAlpha((int) (animatorValue * 255 * 0.4f));
                        mTipsLayer.postAlpha((int) (animatorValue * 255));
                        if (animatorValue > 0.5f) {
                            handleBonusBitmap();
                        }
                    }

                    @Override
                    public int updateInterval() {
                        return 0;
                    }
                });
        // Phase two: the flip together with a 1 ms scale to a 626 by 626 square, using endHeight
        // on both axes.
        final Animator groupAnimator2 =
                new GroupAnimator(mVinylLayer, yAxisRotateAnimator, keepScaleAnimator)
                        .setDuration(561);
        groupAnimator2.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationFinish() {
                // This flag is what switches dispatchTouchEvent into bonus-click mode; the info
                // listener is told before the view's own callback.
                mBonusAnimationFinish = true;
                mSlideVinylInfo.mListener.onSlideBonusAnimatorFinish();
                if (mEventCallback != null) {
                    mEventCallback.onSlideBonusAnimatorFinish();
                }
            }
        });

        // Phase one then phase two; this replaces whatever animator the vinyl had, including the
        // endless intro loop.
        mVinylLayer.setAnimator(
                new SequentialAnimator(mVinylLayer, groupAnimator, groupAnimator2).setDuration(
                        920));
    }

    // 切换到奖励图
    final void handleBonusBitmap() {
        // 只处理一次
        if (!mHandledBonusBitmap) {
            // The flag is also what resetLayer() checks to restore the bonus state.
            mHandledBonusBitmap = true;
            Logger.i(TAG, "handleBonusBitmap");
            mVinylLayer.setBitmap(mSlideVinylInfo.mBonusBitmap);
        }
    }

    /**
     * Unlike release(), this keeps the layers, so start() can replay the intro afterwards.
     */
    public void stop() {
        Logger.i(TAG, "stop");
        mIsStop = true;
        stopAnimation(true, true);
    }

    /**
     * Returns this for chaining; a null callback just silences the two events.
     */
    public SlideVinylAnimatorView setEventCallback(SlideVinylEventCallback callback) {
        mEventCallback = callback;
        return this;
    }

    @Override
    public void startAnimation() {
        Logger.i(TAG, "startAnimation");
        // Gate for every start, including the one in startInitAnimation: a stopped or released
        // view stays idle until start() clears the flag.
        if (mIsStop) {
            Logger.w(TAG, "startAnimation fail, mIsStop");
            return;
        }
        super.startAnimation();
    }

    /**
     * Clears only the flag and the canvas; layer state, bitmaps and mHandledBonusBitmap are left
     * as they are.
     */
    private void reset() {
        mIsStop = false;
        clearCanvas();
    }

    /**
     * Reapplies sizes and positions from the current screen size through the setters initView()
     * uses; those setters also zero the background and tip alpha, which is why the bonus branch
     * sets the tip back to 255.
     */
    public void resetLayer() {
        setBonusBgLayer();
        setVinylLayer();
        setTipsLayer();

        if (mVinylLayer != null) {
            if (mHandledBonusBitmap) {
                mTipsLayer.postAlpha(255);
                mVinylLayer.setBitmap(mSlideVinylInfo.mBonusBitmap);
                int screenHeight = mUseRealScreenSize
                        ? Utils.getScreenRealHeight(mContext) : Utils.getScreenHeight(mContext);
                // The same y that phase one of the success animation reaches: the base y of
                // screenHeight minus 215, lifted by half the screen height. On a 2000 px screen
                // where 215 units come to 200 px, that is 1000 - 200 = 800.
                float y = screenHeight / 2f - Utils.getRelativeSize(mContext, 215);
                Logger.i(TAG, "resetLayer() y: " + y);
                // setY is applied after the layer's reset(), so the bonus position is set last.
                mVinylLayer.reset();
                mVinylLayer.setY(y);
            } else {
                // If the flip never passed its halfway value, the vinyl keeps its intro bitmap.
                mVinylLayer.setBitmap(mSlideVinylInfo.mVinylBitmap);
            }
        }
    }
}
