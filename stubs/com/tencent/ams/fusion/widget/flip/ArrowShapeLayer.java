// Stand-in for the maker's ad SDK (AMS), not served: ArrowShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.flip;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class ArrowShapeLayer extends AnimatorLayer {

    public void postProgress(float p0) {}

    public void postProgress(int p0) {}

    public void setAnimator(SequentialAnimator p0) {}

    public Object init(int p0, int p1, int p2, int p3, int p4, int p5, float p6, float p7, float p8, float p9) { return null; }

    public void setAnimator(KeepAnimator p0) {}

    public void postAlpha(int p0) {}
}
