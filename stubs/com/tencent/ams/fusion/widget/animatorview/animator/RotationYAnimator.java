// Stand-in for the maker's ad SDK (AMS), not served: RotationYAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class RotationYAnimator {

    public RotationYAnimator() {}


    public void setRotationDegrees(float p0, float p1) {}

    public void setDuration(long p0) {}

    public void setPathInterpolator(float p0, float p1, float p2, float p3) {}

    public void setLocation(float p0, float p1, int p2) {}


    public RotationYAnimator(AnimatorLayer p0) {}

    public RotationYAnimator(BitmapLayer p0) {}
}
