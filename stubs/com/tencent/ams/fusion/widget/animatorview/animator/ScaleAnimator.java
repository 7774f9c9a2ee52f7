// Stand-in for the maker's ad SDK (AMS), not served: ScaleAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

public class ScaleAnimator {

    public ScaleAnimator() {}

    public ScaleAnimator(RingShapeLayer p0, float p1, float p2, float p3, float p4) {}

    public void setDuration(long p0) {}

    public void setPathInterpolator(float p0, int p1, float p2, int p3) {}


    public android.animation.ValueAnimator setPathInterpolator(float p0, float p1, float p2, float p3) { return null; }

}
