// Stand-in for the maker's ad SDK (AMS), not served: AlphaAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.view.animation.LinearInterpolator;



import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

public class AlphaAnimator implements Animator {

    public AlphaAnimator() {}

    public AlphaAnimator(CircleShapeLayer layer, float fromAlpha, float toAlpha) {}

    public AlphaAnimator(RingShapeLayer layer, float fromAlpha, float toAlpha) {}


    public void setDuration(long duration) {}

    public float getFromAlpha() { return 0; }



    public void setDuration(int duration) {}

    public static Object setInterpolator(LinearInterpolator interpolator) { return null; }
}
