package com.tencent.ams.fusion.widget.halfcircleslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.layer.PathShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;
import com.tencent.ams.fusion.widget.base.AnimatableView;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * 半圆滑动交互视图（HalfCircleSlideView）
 *
 * <p>
 * 基于矢量动画框架实现的半圆滑动手势引导组件，
 * 用于"向上滑动/点击跳转"交互场景，呈现底部双圆环 + 渐变遮罩 + 引导 APNG 动画效果。
 * 内部由三层叠加构成：
 * <ol>
 *   <li>{@link AnimatorView}：矢量动画画布，渲染渐变背景、双圆环和文字图层。</li>
 *   <li>引导 APNG {@link ImageView}：展示底部引导动图（来源 assets）。</li>
 *   <li>{@link HalfCircleGestureView}：透明手势捕获层，处理点击和向上滑动事件。</li>
 * </ol>
 * </p>
 *
 * <p>
 * 生命周期：#start() -> #pause() / #resume() -> #stop()。
 * 若 View 尚未获得实际尺寸，start() 会缓存启动标志，在 onSizeChanged 时自动补启动。
 * </p>
 *
 */
public class HalfCircleSlideView extends FrameLayout implements AnimatableView,
        HalfCircleGestureView.Listener {
    /**
     * 日志标签
     */
    private static final String TAG = "HalfCircleSlideView";
    /**
     * 点击热区圆形半径（设计基准 px，相对于 375dp 宽度基准）
     */
    private static final int CLICK_HOT_AREA_RADIUS = 184;

    /**
     * 圆环中心距底部的间距（设计基准 px，相对于 375dp 宽度基准）
     */
    private static final int CLICK_CENTER_BOTTOM_MARGIN = 32;
    /**
     * 引导 APNG 宽度（设计基准 px）
     */
    private static final int GUIDE_APNG_WIDTH = 60;
    /**
     * 引导 APNG 高度（设计基准 px）
     */
    private static final int GUIDE_APNG_HEIGHT = 175;

    /**
     * 引导 APNG 距底部距离（设计基准 px）
     */
    private static final int GUIDE_APNG_MARGIN_BOTTOM = 108;

    /**
     * 引导 APNG 左边距（设计基准 px）
     */
    public static final float GUIDE_APNG_MARGIN_LEFT = 12.5f;

    /**
     * 默认主标题文案
     */
    private static final String DEFAULT_TITLE = "向上滑动或点击";

    /**
     * 默认副标题文案
     */
    private static final String DEFAULT_SUBTITLE = "跳转详情页或第三方应用";

    /**
     * 矢量动画渲染视图，负责驱动背景渐变、圆环动效和文字图层
     */
    private final AnimatorView mAnimatorView;

    /**
     * 手势捕获视图，负责拦截点击与向上滑动事件
     */
    private final HalfCircleGestureView mGestureView;

    /**
     * 引导 APNG 动图控制器，负责引导动画的加载与生命周期管理
     */
    private final HalfCircleGuideApngController mGuideApngController = new HalfCircleGuideApngController();

    /**
     * 底部半透明黑色渐变背景图层（用于增强底部对比度）
     */
    private PathShapeLayer mBgShaderLayer;
    /**
     * 外层引导圆环，使用呼吸动画提示用户进行滑动操作
     */
    private RingShapeLayer mOuterRingLayer;
    /**
     * 内层引导圆环，使用呼吸动画
     */
    private RingShapeLayer mInnerRingLayer;

    /**
     * 主标题文字图层（"向上滑动或点击"）
     */
    private TextLayer mTitleTextLayer;

    /**
     * 副标题文字图层（"跳转详情页或第三方应用"）
     */
    private TextLayer mSubtitleTextLayer;

    /**
     * 交互事件监听器
     */
    private IHalfCircleSlideListener mListener;

    /**
     * 标记 View 是否已被调用过 start()，用于在尺寸变化时决定是否自动恢复
     */
    private boolean mIsStarted = false;

    /**
     * 当前生效的主标题文案
     */
    private String mTitle = DEFAULT_TITLE;

    /**
     * 当前生效的副标题文案
     */
    private String mSubtitle = DEFAULT_SUBTITLE;

    public HalfCircleSlideView(Context context) {
        this(context, null);
    }

    public HalfCircleSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数，依次初始化：
     * <ol>
     *   <li>添加 AnimatorView（矢量动画画布）</li>
     *   <li>添加引导 APNG 动图 ImageView</li>
     *   <li>添加手势捕获层 GestureView，并配置点击热区和监听器</li>
     * </ol>
     */
    public HalfCircleSlideView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mAnimatorView = new AnimatorView(context);
        // Child order is the z-order: AnimatorView at the back, the guide image in the middle, and
        // the gesture view on top so it sees touches first. AnimatorView gets FrameLayout's
        // default match-parent params, so its size equals this view's size, which the layer
        // factories rely on.
        addView(mAnimatorView);

        addApngGuideView(context);

        mGestureView = new HalfCircleGestureView(context);
        // Radius 184 and margin 32 equal OUTER_RING_RADIUS and RING_CENTER_BOTTOM_MARGIN in
        // HalfCircleRingLayerFactory and are scaled the same way. This keeps the clickable circle
        // lined up with the outer ring.
        mGestureView.setClickHotArea(
                Utils.getRelativeSize375(context, CLICK_HOT_AREA_RADIUS),
                Utils.getRelativeSize375(context, CLICK_CENTER_BOTTOM_MARGIN));
        mGestureView.setListener(this);
        // The gesture view must fill the parent, because the hot-area centre is computed from its
        // own width and height.
        addView(mGestureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addApngGuideView(Context context) {
        ImageView guideApngImageView = new ImageView(context);
        guideApngImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams guideApnLayoutParams = new FrameLayout.LayoutParams(
                Utils.getRelativeSize375(context, GUIDE_APNG_WIDTH),
                Utils.getRelativeSize375(context, GUIDE_APNG_HEIGHT));
        // With CENTER_HORIZONTAL, FrameLayout adds leftMargin after centring, so the image sits a
        // scaled 12.5 units right of the centre line.
        guideApnLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        guideApnLayoutParams.bottomMargin = Utils.getRelativeSize375(context, GUIDE_APNG_MARGIN_BOTTOM);
        guideApnLayoutParams.leftMargin = Utils.getRelativeSize375(context, GUIDE_APNG_MARGIN_LEFT);
        addView(guideApngImageView, guideApnLayoutParams);

        // The APNG is loaded here, at construction, but only plays from start().
        mGuideApngController.setup(guideApngImageView);
    }

    /**
     * 尺寸发生变化时触发
     *
     * <p>
     * 若 View 之前已被调用过 start()（mIsStarted=true），
     * 则在尺寸确定后自动补启动渲染层，保证图层坐标计算基于正确尺寸。
     * </p>
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.i(TAG, "onSizeChanged w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);
        // This also runs on every later size change while started, so layers are rebuilt for the
        // new size and the animations restarted. Before start() or after stop(), size changes do
        // nothing.
        if (mIsStarted) {
            // 尺寸到达后补启动，开始动画
            doStart();
        }
    }

    /**
     * 重建 AnimatorView 的所有内容图层（背景渐变、双圆环、文字），
     * 每次启动或尺寸变化均调用，以确保坐标与当前容器尺寸一致。
     */
    private void rebuildContentLayers() {
        // Old layers hold the previous size's coordinates, so they are cleared before the new ones
        // are added. The text layers take mTitle and mSubtitle, so text set earlier survives every
        // rebuild.
        mAnimatorView.clearLayers();
        // 渐变半透明黑色背景
        mBgShaderLayer = HalfCircleBgShaderLayerFactory.create(getContext(), getWidth(), getHeight());
        mAnimatorView.addLayer(mBgShaderLayer);

        // 构建引导圆环动效
        mOuterRingLayer = HalfCircleRingLayerFactory.createOuterRing(getContext(), getWidth(), getHeight());
        mInnerRingLayer = HalfCircleRingLayerFactory.createInnerRing(getContext(), getWidth(), getHeight());
        mAnimatorView.addLayer(mOuterRingLayer);
        mAnimatorView.addLayer(mInnerRingLayer);

        // 构建渐变文字
        mTitleTextLayer = HalfCircleTextLayerFactory.createTitleLayer(getContext(), getWidth(), getHeight(), mTitle);
        mSubtitleTextLayer = HalfCircleTextLayerFactory.createSubtitleLayer(getContext(), getWidth(), getHeight(), mSubtitle);
        mAnimatorView.addLayer(mTitleTextLayer);
        mAnimatorView.addLayer(mSubtitleTextLayer);
    }

    /**
     * 启动半圆滑动交互（对外 API）
     *
     * <p>
     * 标记 mIsStarted=true，若 View 已有尺寸则立即启动；
     * 否则等待 onSizeChanged 触发后自动补启动（见 #onSizeChanged）。
     * </p>
     */
    @Override
    public void start() {
        Logger.i(TAG, "start");
        // Set before the size check so a deferred start still happens in onSizeChanged.
        mIsStarted = true;
        mGestureView.start();
        // With a zero size the layers would be placed wrongly; for example, a zero height centres
        // the rings at -margin.
        if (!hasMeasuredSize()) {
            Logger.i(TAG, "start: width or height is 0, defer to onSizeChanged");
            return;
        }
        doStart();
    }

    /**
     * 实际启动逻辑：重建图层并开始动画
     */
    private void doStart() {
        // The layers must exist before the animations start.
        rebuildContentLayers();
        startAnimations();
    }

    /**
     * 暂停半圆滑动交互（对外 API）
     *
     * <p>
     * 暂停 AnimatorView 动画和引导 APNG，但不清除图层或手势状态，
     * 可通过 #resume() 恢复。
     * </p>
     */
    @Override
    public void pause() {
        Logger.i(TAG, "pause");
        pauseAnimations();
    }

    /**
     * 恢复半圆滑动交互（对外 API）
     */
    @Override
    public void resume() {
        Logger.i(TAG, "resume");
        resumeAnimations();
    }

    /**
     * 停止半圆滑动交互（对外 API）
     *
     * <p>
     * 停止手势检测、清除所有图层引用、停止动画，
     * 并将 mIsStarted 置为 false。后续若需重新启动，需再次调用 #start()。
     * </p>
     */
    @Override
    public void stop() {
        Logger.i(TAG, "stop");
        // Cleared first so a later onSizeChanged restarts nothing. mGestureView.stop() disables
        // the slide helper and the APNG controller drops its drawable; a later start() enables
        // the helper and loads the guide animation again.
        mIsStarted = false;
        mGestureView.stop();
        clearContentLayers();
        stopAnimations();
    }

    private boolean hasMeasuredSize() {
        return getWidth() > 0 && getHeight() > 0;
    }

    private void clearContentLayers() {
        // Once these references are null, setTitle and setSubtitle only store their text until the
        // next rebuild.
        mAnimatorView.clearLayers();
        mBgShaderLayer = null;
        mOuterRingLayer = null;
        mInnerRingLayer = null;
        mTitleTextLayer = null;
        mSubtitleTextLayer = null;
    }

    private void startAnimations() {
        // 启动AnimatorView动画
        mAnimatorView.startAnimation();

        // 启动引导按钮APNG动画
        mGuideApngController.start();
    }

    private void pauseAnimations() {
        mAnimatorView.pauseAnimation();
        mGuideApngController.pause();
    }

    private void resumeAnimations() {
        mAnimatorView.resumeAnimation();
        mGuideApngController.resume();
    }

    private void stopAnimations() {
        mAnimatorView.stopAnimation();
        mGuideApngController.stop();
    }

    /**
     * 设置主标题文案（对外 API）
     *
     * <p>
     * 更新 #mTitle 字段，若文字图层已创建则同步更新显示文字；
     * 传入 null 时置为空字符串。
     * </p>
     *
     * @param title 新的主标题文字，null 时置为空字符串
     */
    public void setTitle(String title) {
        // Null becomes "". The text is stored before the live layer is updated, so a later rebuild
        // uses it too.
        if (title == null) {
            title = "";
        }
        mTitle = title;
        if (mTitleTextLayer != null) {
            mTitleTextLayer.setText(title);
        }
    }

    /**
     * 设置副标题文案（对外 API）
     *
     * <p>
     * 更新 #mSubtitle 字段，若文字图层已创建则同步更新显示文字；
     * 传入 null 时置为空字符串。
     * </p>
     *
     * @param subtitle 新的副标题文字，null 时置为空字符串
     */
    public void setSubtitle(String subtitle) {
        // Same rule as setTitle: null becomes "", and the stored text is reused on rebuild.
        if (subtitle == null) {
            subtitle = "";
        }
        mSubtitle = subtitle;
        if (mSubtitleTextLayer != null) {
            mSubtitleTextLayer.setText(subtitle);
        }
    }

    /**
     * 设置半圆滑动交互的回调监听器（对外 API）
     *
     * @param listener 监听器实例
     */
    public void setHalfCircleSlideListener(IHalfCircleSlideListener listener) {
        mListener = listener;
    }




    /**
     * 设置手势颜色
     *
     * @param color 颜色字符串
     */
    public void setGestureColor(String color) {
        mGestureView.setGestureColor(color);
    }

    /**
     * 设置手势线宽（dp）
     *
     * @param gestureStrokeWidthDp 线宽 dp
     */
    public void setGestureStrokeWidthDp(int gestureStrokeWidthDp) {
        mGestureView.setGestureStrokeWidthDp(gestureStrokeWidthDp);
    }


    /**
     * 设置手势有效滑动距离（dp）
     *
     * @param gestureValidHeightDp 有效滑动距离 dp
     */
    public void setGestureSlideValidHeightDp(int gestureValidHeightDp) {
        mGestureView.setGestureSlideValidHeightDp(gestureValidHeightDp);
    }

    /**
     * 设置手势热区，参数原样传给手势视图
     */
    public void setGestureHotArea(int leftBottomWidthRatio, int leftBottomHeightRatio,
            int rightBottomWidthRatio, int rightBottomHeightRatio) {
        // The four values go to the gesture view unchanged and in the same order.
        mGestureView.setGestureHotArea(
                leftBottomWidthRatio, leftBottomHeightRatio, rightBottomWidthRatio, rightBottomHeightRatio);
    }


    /**
     * 设置是否显示手势轨迹
     *
     * @param visible true 显示，false 不显示
     */
    public void setGestureVisible(boolean visible) {
        mGestureView.setGestureVisible(visible);
    }

    /**
     * 点击互动成功回调（HalfCircleGestureView.Listener 接口）
     *
     * <p>
     * 将事件向上透传给外部 #IHalfCircleSlideListener。
     * </p>
     */
    @Override
    public void onClickInteractSuccess() {
        Logger.i(TAG, "onClickInteractSuccess");
        // Arrives at most once, because the gesture view stops treating touches as clicks after
        // the first success.
        if (mListener != null) {
            mListener.onClickInteractSuccess();
        }
    }

    /**
     * 向上滑动结果回调（HalfCircleGestureView.Listener 接口）
     *
     * <p>
     * 将滑动结果向上透传给外部 #IHalfCircleSlideListener。
     * </p>
     *
     * @param result     滑动是否有效
     * @param swipeRatio 纵向偏移
     */
    @Override
    public void onSlideInteractResult(boolean result, float swipeRatio) {
        Logger.i(TAG, "onSlideInteractResult: success=" + result + ", yOffset=" + swipeRatio);
        // Failed slides are forwarded too and may arrive many times; a successful one arrives at
        // most once.
        if (mListener != null) {
            mListener.onSlideInteractResult(result, swipeRatio);
        }
    }
}
