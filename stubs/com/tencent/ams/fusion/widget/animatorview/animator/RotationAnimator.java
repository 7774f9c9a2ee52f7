// Stand-in for the maker's ad SDK (AMS), not served: RotationAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class RotationAnimator {
    public static class OnRotationChangeListener {
    
    public void onChange(float degrees) {}
}

    public RotationAnimator() {}


    public android.animation.ValueAnimator setRotationDegrees(float p0, float p1) { return null; }


    public RotationAnimator(AnimatorLayer p0) {}

    public RotationAnimator(BitmapLayer p0) {}
}
