// Stand-in for the maker's ad SDK (AMS), not served: AlphaAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.view.animation.LinearInterpolator;



import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

public class AlphaAnimator implements Animator {

    public AlphaAnimator() {}

    public AlphaAnimator(CircleShapeLayer p0, float p1, float p2) {}

    public AlphaAnimator(RingShapeLayer p0, float p1, float p2) {}


    public void setDuration(long p0) {}

    public float getFromAlpha() { return 0; }



    public void setDuration(int p0) {}

    public static Object setInterpolator(LinearInterpolator p0) { return null; }
}
