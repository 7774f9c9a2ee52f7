// Stand-in for the maker's ad SDK (AMS), not served: AnimatorLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.slidevinyl.RingShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.flip.FlipPhoneLayer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

public class AnimatorLayer extends RingShapeLayer {

    public Animator getAnimator() { return null; }

    public void setAnimator(Animator p0) {}

    public void clear() {}

    public void postAlpha(int p0) {}

    public void postRotationY(float p0) {}
}
