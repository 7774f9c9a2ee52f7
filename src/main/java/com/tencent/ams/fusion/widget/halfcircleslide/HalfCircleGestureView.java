/*
 * Catches two interactions over the animation: a tap inside a circle centred horizontally near the
 * bottom, and an upward slide recognised by SlideGestureViewHelper, which reports back through
 * onGestureResult. dispatchTouchEvent records the ACTION_DOWN point and claims the down when it
 * lands in the circle, so the matching ACTION_UP also arrives here and can be checked as a click.
 * A successful tap or a valid slide sets mHasInteractionSuccess and disables the helper. After
 * that, touches go straight to the default dispatch without the circle test, and further slide
 * results are ignored. stop() and start() only toggle the helper; they never clear the success
 * flag.
 */
package com.tencent.ams.fusion.widget.halfcircleslide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.ams.fusion.widget.slideinteractive.SlideGestureViewHelper;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * 半圆滑动手势视图层
 *
 * <p>
 * 覆盖在动画内容之上的透明手势捕获层，集成以下两种交互能力：
 * <ol>
 *   <li>底部圆形热区点击检测：拦截位于底部居中圆形区域内的触摸事件，
 *       在其外部区域不消费事件（允许点击穿透到下层视图）。</li>
 *   <li>向上滑动手势识别：通过 {@link SlideGestureViewHelper} 识别从下向上的滑动操作，
 *       并通过 {@link Listener#onSlideInteractResult(boolean, float)} 回调成功/失败结果。</li>
 * </ol>
 * </p>
 *
 * <p>
 * 两种交互成功后均会立即禁用手势检测器，防止重复触发。
 * </p>
 *
 */
public class HalfCircleGestureView extends FrameLayout implements
        SlideGestureViewHelper.ISlideGestureListener {

    private static final String TAG = "HalfCircleGestureView";

    /**
     * 半圆滑动视图级别的交互监听接口
     *
     * <p>
     * 外部可实现此接口，监听向上滑动和点击交互的结果。
     * </p>
     */
    public interface Listener {

        /**
         * 向上滑动结果回调
         *
         * @param success    滑动是否有效成功
         * @param swipeRatio 手势回调的纵向偏移值
         */
        void onSlideInteractResult(boolean success, float swipeRatio);

        /**
         * 点击互动成功回调（用户点击了底部圆形区域）
         */
        void onClickInteractSuccess();
    }

    /**
     * 向上滑动手势识别辅助类，负责底层手势轨迹采集与结果判定
     */
    private final SlideGestureViewHelper mSlideGestureViewHelper;

    /**
     * Android 系统触摸参数配置，用于判定点击事件
     */
    private final ViewConfiguration mViewConfiguration;

    /**
     * 底部圆形热区半径（px）
     */
    private int mClickRadiusPx;

    /**
     * 底部圆形热区距底部高度（px）
     */
    private int mClickCenterBottomMarginPx;

    /**
     * 记录 ACTION_DOWN 时的触摸横坐标，用于后续点击判定
     */
    private float mTouchDownX;

    /**
     * 记录 ACTION_DOWN 时的触摸纵坐标，用于后续点击判定
     */
    private float mTouchDownY;

    /**
     * 标记是否已有交互成功（点击或滑动），成功后不再进行热区点击判定
     */
    private boolean mHasInteractionSuccess;

    /**
     * 交互事件监听器
     */
    private Listener mListener;

    /**
     * The helper is given this view and registered with this view as its listener, so finished
     * gestures come back through onGestureResult below.
     */
    public HalfCircleGestureView(Context context) {
        super(context);
        mViewConfiguration = ViewConfiguration.get(context);
        mSlideGestureViewHelper = new SlideGestureViewHelper(context, this);
        mSlideGestureViewHelper.setSlideGestureListener(this);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 设置底部点击热区的大小与位置
     *
     * @param clickRadiusPx           底部圆形热区半径（px）
     * @param clickCenterBottomMarginPx 圆心距底部的距离（px）
     */
    public void setClickHotArea(int clickRadiusPx, int clickCenterBottomMarginPx) {
        // Until this is called both values are 0, so the circle shrinks to a single point at the
        // bottom centre of the view.
        mClickRadiusPx = clickRadiusPx;
        mClickCenterBottomMarginPx = clickCenterBottomMarginPx;
    }

    public void setGestureHotArea(int leftBottomWidthRatio, int leftBottomHeightRatio,
            int rightBottomWidthRatio, int rightBottomHeightRatio) {
        // The four ratios are passed on unchanged; only the helper interprets them.
        mSlideGestureViewHelper.setGestureHotArea(
                leftBottomWidthRatio, leftBottomHeightRatio, rightBottomWidthRatio, rightBottomHeightRatio);
    }

    public void setGestureColor(String color) {
        mSlideGestureViewHelper.setGestureColor(color);
    }

    public void setGestureStrokeWidthDp(int strokeWidthDp) {
        mSlideGestureViewHelper.setGestureStrokeWidthDp(strokeWidthDp);
    }

    public void setGestureSlideValidHeightDp(int validHeightDp) {
        mSlideGestureViewHelper.setGestureSlideValidHeightDp(validHeightDp);
    }

    public void setGestureVisible(boolean visible) {
        mSlideGestureViewHelper.setGestureVisible(visible);
    }

    /**
     * 停止手势检测
     *
     * <p>
     * 停止 {@link SlideGestureViewHelper}，同时禁用其 enabled 状态。
     * </p>
     */
    public void stop() {
        Logger.i(TAG, "stop");
        mSlideGestureViewHelper.stop();
        // The helper stays disabled until start() enables it again.
        mSlideGestureViewHelper.setEnabled(false);
    }

    /**
     * Enables the slide helper again after stop(), unless a click or slide has already succeeded.
     */
    public void start() {
        mSlideGestureViewHelper.setEnabled(!mHasInteractionSuccess);
    }

    /**
     * 重写事件分发，在底部圆形热区内处理点击；交互成功后按默认方式分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 一次交互成功后，不再进行热区点击判定，防止重复交互
        if (mHasInteractionSuccess) {
            // Nothing is claimed here any more, so a tap on the circle reaches child views or
            // lower views like any other tap.
            return super.dispatchTouchEvent(ev);
        }
        int act = ev.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = ev.getX();
                mTouchDownY = ev.getY();
                // 命中圆形热区时消费事件，以便收到后续的 ACTION_UP；否则以子视图的处理结果为准
                boolean isIn =  isInHalfCircleClickHotArea(mTouchDownX, mTouchDownY);
                // Children still receive the down even when the circle claims it; the result is
                // true if either the circle or a child wants the rest of the gesture.
                boolean ret = super.dispatchTouchEvent(ev);
                return isIn || ret;
            case MotionEvent.ACTION_UP:
                // The hit test uses the recorded down point, not the up point; the up point only
                // feeds the click-distance check.
                if (isInHalfCircleClickHotArea(mTouchDownX, mTouchDownY)) {
                    float upX = ev.getX();
                    float upY = ev.getY();
                    boolean isClickEvent = Utils.isClickEvent(
                            mViewConfiguration, mTouchDownX, mTouchDownY, upX, upY);
                    // A down-up pair that is not accepted as a click falls through to the default
                    // dispatch below.
                    if (isClickEvent) {
                        // 点击交互成功
                        notifyClickSuccess();
                        // 消耗事件，避免点击穿透
                        return true;
                    }
                }
        }

        // MOVE, CANCEL and up events that are not clicks reach children normally.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否位于底部居中圆形热区内
     *
     * <p>
     * 热区圆心水平居中，纵坐标距底部 {@link #mClickCenterBottomMarginPx}，
     * 半径为 {@link #mClickRadiusPx}。使用平方距离比较，避免开方运算。
     * </p>
     *
     * @param targetX 触摸点横坐标
     * @param targetY 触摸点纵坐标
     * @return true 表示触摸点在圆形热区内
     */
    private boolean isInHalfCircleClickHotArea(float targetX, float targetY) {
        // Example: in a 1080x1920 view with margin 86 and radius 490, the centre is (540, 1834).
        // For the point (540, 1400), dy = -434 and dis = 188356, which is at most 240100, so the
        // point is inside. For (0, 1400), dx squared alone is 291600, so the point is outside. A
        // point exactly on the edge counts as inside. Because the centre sits near the bottom,
        // mostly the upper half of the circle lies within the view.
        float centerX = getWidth() / 2f;
        float centerY = getHeight() - mClickCenterBottomMarginPx;
        float dis = (targetX - centerX) * (targetX - centerX) + (targetY - centerY)
                * (targetY - centerY);
        float radius = mClickRadiusPx;
        if (dis > radius * radius) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isInterceptTouchEvent(MotionEvent event) {
        // Always tells the helper that this view does not intercept the event.
        return false;
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
    }

    @Override
    public void onGestureStart() {
        Logger.i(TAG, "onGestureStart");
    }

    /**
     * 手势结果回调，由 {@link SlideGestureViewHelper} 在手势结束后调用
     *
     * @param gestureResult 手势类型，2 表示滑动
     * @param view          接收事件的 View
     * @param isValid       手势是否成功
     * @param centerX       横向偏移
     * @param centerY       纵向偏移
     * @param value         角度
     */
    @Override
    public void onGestureResult(int gestureResult, View view, boolean isValid, float centerX,
            float centerY, float value) {
        Logger.i(TAG, "onGestureResult: gestureType=" + gestureResult
                + ", success=" + isValid + ", xOffset=" + centerX + ", yOffset=" + centerY
                + ", angle=" + value);
        if (mHasInteractionSuccess) {
            return;
        }
        // Only type 2 is forwarded, with the vertical offset centerY passed as swipeRatio; other
        // types are only logged.
        if (gestureResult == 2) {
            // 手势为向上滑动
            notifySlideResult(isValid, centerY);
        }
    }

    /**
     * 处理点击交互成功：标记成功并通知监听器
     */
    private void notifyClickSuccess() {
        // The flag is set and the helper disabled before the listener runs, so any later touch
        // already follows the post-success path.
        mHasInteractionSuccess = true;
        mSlideGestureViewHelper.setEnabled(false);
        Logger.i(TAG, "notifyClickSuccess");
        if (mListener != null) {
            mListener.onClickInteractSuccess();
        }
    }

    /**
     * 处理滑动交互结果：成功时禁用手势检测并标记完成
     *
     * @param result     滑动是否有效
     * @param swipeRatio 纵向偏移
     */
    private void notifySlideResult(boolean result, float swipeRatio) {
        Logger.i(TAG, "notifySlideResult: success=" + result + ", yOffset=" + swipeRatio);
        // A failed slide leaves the state unchanged, so the user can try again; the listener still
        // hears about the failure.
        if (result) {
            mHasInteractionSuccess = true;
            mSlideGestureViewHelper.setEnabled(false);
        }
        if (mListener != null) {
            mListener.onSlideInteractResult(result, swipeRatio);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper is kept in step with this view's attach and detach callbacks.
        mSlideGestureViewHelper.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSlideGestureViewHelper.onDetachedFromWindow();
    }
}
