// Stand-in for the maker's ad SDK (AMS), not served: ArrowShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.flip;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class ArrowShapeLayer extends AnimatorLayer {

    public void postProgress(float progress) {}

    public void postProgress(int progress) {}

    public void setAnimator(SequentialAnimator animator) {}

    public Object init(int centerX, int centerY, int width, int height, int direction, int color, float lineHeightRatio, float lineWidthRatio, float lineRadius, float triangleRadius) { return null; }

    public void setAnimator(KeepAnimator animator) {}

    public void postAlpha(int alpha) {}
}
