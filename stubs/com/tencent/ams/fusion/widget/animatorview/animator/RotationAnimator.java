// Stand-in for the maker's ad SDK (AMS), not served: RotationAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class RotationAnimator {
    public static class OnRotationChangeListener {
    
    public void onChange(float degrees) {}
}

    public RotationAnimator() {}


    public android.animation.ValueAnimator setRotationDegrees(float fromDegrees, float toDegrees) { return null; }


    public RotationAnimator(AnimatorLayer layer) {}

    public RotationAnimator(BitmapLayer layer) {}
}
