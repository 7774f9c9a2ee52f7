package com.tencent.ams.fusion.widget.halfcircleslide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.tencent.ams.fusion.widget.animatorview.animator.ScaleAnimator;
import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * 半圆滑动引导圆环图层工厂
 *
 * <p>
 * 负责创建底部居中的引导圆环（外环 + 内环），使用 {@link ScaleAnimator} 实现
 * 呼吸式缩放引导动画，用于提示用户"向上滑动"的手势操作入口。
 * 圆环颜色采用从上到下的线性渐变，结合 {@link SequentialAnimator} 实现
 * 缩小-恢复的顺序动画。
 * </p>
 *
 */
final class HalfCircleRingLayerFactory {

    /**
     * 引导圆环底部距离（设计基准 px，相对于 375dp 宽度基准）
     */
    private static final int RING_CENTER_BOTTOM_MARGIN = 32;

    /**
     * 内圈圆环半径（设计基准 px）
     */
    private static final int INNER_RING_RADIUS = 175;
    /**
     * 内圈圆环描边宽度（设计基准 px）
     */
    private static final int INNER_RING_STROKE_WIDTH = 6;
    /**
     * 外圈圆环半径（设计基准 px）
     */
    private static final int OUTER_RING_RADIUS = 184;
    /**
     * 外圈圆环描边宽度（设计基准 px）
     */
    private static final int OUTER_RING_STROKE_WIDTH = 2;

    /**
     * 引导圆环渐变色数组：半透明白 → 全透明白（从上到下）
     */
    private static final int[] RING_SHADER_COLORS = {0x80FFFFFF, 0x00FFFFFF};

    /**
     * 引导动画半周期时长（ms）
     */
    private static final long RING_GUIDE_ANIM_HALF_DURATION = 625L;

    /**
     * 引导动画起始缩放比例（原始尺寸）
     */
    private static final float RING_GUIDE_SCALE_FROM = 1f;

    /**
     * 引导动画终点缩放比例（0.96，约缩小 4%）
     */
    private static final float RING_GUIDE_SCALE_TO = 0.96f;

    /**
     * 创建外圈引导圆环图层
     *
     * @param context 上下文，用于 px 转换
     * @param width   容器宽度（用于水平居中）
     * @param height  容器高度（用于底部定位）
     * @return 配置好的 RingShapeLayer，已附加缩放引导动画
     */
    static RingShapeLayer createOuterRing(Context context, int width, int height) {
        // The 32-unit margin equals CLICK_CENTER_BOTTOM_MARGIN in HalfCircleSlideView, and
        // OUTER_RING_RADIUS equals its CLICK_HOT_AREA_RADIUS (184). Change them together, or the
        // click circle drifts away from the drawn ring.
        int margin = getRelativeSize(context, RING_CENTER_BOTTOM_MARGIN);
        int radius = getRelativeSize(context, OUTER_RING_RADIUS);
        int strokeWidth = getRelativeSize(context, OUTER_RING_STROKE_WIDTH);
        return createRingLayer(width, height, margin, radius, strokeWidth);
    }

    /**
     * 创建内圈引导圆环图层
     *
     * @param context 上下文，用于 px 转换
     * @param width   容器宽度（用于水平居中）
     * @param height  容器高度（用于底部定位）
     * @return 配置好的 RingShapeLayer，已附加缩放引导动画
     */
    static RingShapeLayer createInnerRing(Context context, int width, int height) {
        // Both rings share the same centre; only the radius and stroke width differ.
        int margin = getRelativeSize(context, RING_CENTER_BOTTOM_MARGIN);
        int radius = getRelativeSize(context, INNER_RING_RADIUS);
        int strokeWidth = getRelativeSize(context, INNER_RING_STROKE_WIDTH);
        return createRingLayer(width, height, margin, radius, strokeWidth);
    }

    /**
     * 内部通用圆环图层构建方法，外圈和内圈复用此逻辑
     *
     * @param width       容器宽度
     * @param height      容器高度
     * @param margin      距底部的边距（px）
     * @param radius      圆环半径（px）
     * @param strokeWidth 描边宽度（px）
     * @return 配置好的 RingShapeLayer
     */
    private static RingShapeLayer createRingLayer(
            int width, int height, int margin, int radius, int strokeWidth) {
        float centerX = width / 2f;
        // The centre sits only margin px above the bottom edge, so most of the circle lies below
        // the view and only the upper arc shows.
        float centerY = height - margin;
        // Adds half the stroke width to the radius. At design scale the outer ring gets 184 + 2 ×
        // 0.5 = 185 and the inner ring gets 175 + 6 × 0.5 = 178. The gradient below still uses the
        // unadjusted radius.
        float real = radius + strokeWidth * 0.5f;
        RingShapeLayer guideRing = new RingShapeLayer(
                centerX, centerY, real, Color.WHITE, strokeWidth);
        guideRing.setStrokeCap(Paint.Cap.BUTT);
        guideRing.setStartAngle(0);
        // A 360° sweep from 0 with progress 1 draws a closed ring rather than an arc.
        guideRing.setSweepAngle(360);
        guideRing.setStyle(Paint.Style.STROKE);
        guideRing.postProgress(1f);

        // 使用LinearGradient实现从上到下的渐变色
        LinearGradient ringShader = new LinearGradient(centerX, centerY - radius,
                centerX, centerY + radius,
                RING_SHADER_COLORS, null, Shader.TileMode.CLAMP);
        // The gradient runs from the circle's top (alpha 0x80) to its bottom (transparent). The
        // view's bottom edge cuts the circle margin below the centre, which for the outer ring is
        // (184 + 32) / 368 ≈ 0.59 of the way down. The visible ends of the arc are therefore
        // fainter than its top.
        Paint ringPaint = guideRing.getPaint();
        ringPaint.setShader(ringShader);

        // 为圆环添加缩放动画
        guideRing.setAnimator(createRingGuideAnimator(guideRing, real));

        return guideRing;
    }

    /**
     * 获取相对于 375dp 设计基准的实际像素尺寸
     *
     * @param context 上下文
     * @param baseSize 设计基准尺寸（px）
     * @return 实际渲染像素尺寸
     */
    private static int getRelativeSize(Context context, int baseSize) {
        return Utils.getRelativeSize375(context, baseSize);
    }

    /**
     * 创建圆环呼吸缩放引导动画
     *
     * <p>
     * 组合动画序列：
     * <ol>
     *   <li>第一段：从 1.0 缩放到 0.96（向内收缩）</li>
     *   <li>第二段：从 0.96 恢复到 1.0（向外扩散）</li>
     * </ol>
     * 两段各 {@link #RING_GUIDE_ANIM_HALF_DURATION} ms，组合后形成一次完整呼吸，
     * repeatCount=0，repeatMode=1。
     * </p>
     *
     * @param ringLayer 目标圆环图层
     * @param ringPx    圆环的总外半径（已加上线宽的 0.5 倍），当前未使用
     * @return 配置好的顺序动画器
     */
    private static SequentialAnimator createRingGuideAnimator(RingShapeLayer ringLayer,
            float ringPx) {
        // 第一步：缩小到96%
        ScaleAnimator scaleDown = new ScaleAnimator(ringLayer,
                RING_GUIDE_SCALE_FROM, RING_GUIDE_SCALE_TO,
                RING_GUIDE_SCALE_FROM, RING_GUIDE_SCALE_TO);
        // Two halves of 625 ms give one contraction-and-return cycle of 1250 ms.
        scaleDown.setDuration((long) (RING_GUIDE_ANIM_HALF_DURATION));
        // Both halves use the same curve, so the return mirrors the contraction.
        scaleDown.setPathInterpolator(0.33f, 0, 0.67f, 1);

        // 第二步：恢复原始大小
        ScaleAnimator scaleUp = new ScaleAnimator(ringLayer,
                RING_GUIDE_SCALE_TO, RING_GUIDE_SCALE_FROM,
                RING_GUIDE_SCALE_TO, RING_GUIDE_SCALE_FROM);
        scaleUp.setDuration((long) (RING_GUIDE_ANIM_HALF_DURATION));
        scaleUp.setPathInterpolator(0.33f, 0, 0.67f, 1);

        // Each ring gets its own animator bound to that layer.
        SequentialAnimator sequentialAnimator = new SequentialAnimator(
                ringLayer, scaleDown, scaleUp);
        sequentialAnimator.setRepeatCount(0);
        sequentialAnimator.setRepeatMode(1);
        return sequentialAnimator;
    }

}
