package com.tencent.ams.fusion.widget.halfcircleslide;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.PathShapeLayer;
import com.tencent.ams.fusion.widget.utils.Utils;

/**
 * 底部黑色 Shader 背景图层工厂
 *
 * <p>
 * 负责创建从顶部透明到底部半透明黑色（{@code 0x80000000}）的渐变填充图层，
 * 用于在屏幕底部区域营造深色对比背景，使上方的圆环和文字更加突出。
 * 内部使用 {@link LinearGradient} 配合 {@link PathShapeLayer} 实现渐变填充，
 * 并附带 {@link KeepAnimator}（静态保持类型，不播放动画）。
 * </p>
 *
 */
final class HalfCircleBgShaderLayerFactory {

    /**
     * 背景渐变区域高度（设计基准单位 px，相对于 375dp 宽度基准）
     */
    private static final int BG_SHADER_HEIGHT = 240;

    /**
     * 渐变起始颜色（透明）
     */
    private static final int BG_SHADER_COLOR_START = 0x00000000;

    /**
     * 渐变终止颜色（半透明黑色）
     */
    private static final int BG_SHADER_COLOR_END = 0x80000000;

    /**
     * 创建底部黑色渐变背景图层
     *
     * <p>
     * 图层位于底部 {@link #BG_SHADER_HEIGHT} 高度区域内，
     * 高度基准为设计稿 375px 宽度下的相对值，会根据实际屏幕适配。
     * </p>
     *
     * @param context 上下文，用于 px 转换
     * @param width   容器宽度
     * @param height  容器高度
     * @return 配置好的 PathShapeLayer
     */
    static PathShapeLayer create(Context context, int width, int height) {
        // Scales the 240 design units with the same 375-based helper used for the rings, so the
        // band keeps its proportion on wider or narrower screens.
        int bgShaderHeight = Utils.getRelativeSize375(context, BG_SHADER_HEIGHT);

        // 创建黑色渐变（从上到下：透明 -> 半透明黑色）
        LinearGradient bgShader = new LinearGradient(
                0, height - bgShaderHeight, 0, height,
                new int[]{BG_SHADER_COLOR_START, BG_SHADER_COLOR_END},
                null,
                Shader.TileMode.CLAMP);

        Path bgPath = new Path();
        // The rectangle covers exactly the gradient's span, from height - bgShaderHeight to
        // height. Its top edge is fully transparent and its bottom edge is 0x80 black. If the band
        // is taller than the view, the top falls above 0 and is not visible.
        bgPath.addRect(0, height - bgShaderHeight, width, height, Path.Direction.CW);
        PathShapeLayer bgShaderLayer = new PathShapeLayer(bgPath, bgShader, Paint.Style.FILL);
        // 静态渐变背景，无需动画
        bgShaderLayer.setAnimator(new KeepAnimator(bgShaderLayer));

        // A new layer is built on every call for the given size, so callers rebuild it whenever
        // the container size changes.
        return bgShaderLayer;
    }

}
