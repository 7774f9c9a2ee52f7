// Stand-in for the maker's ad SDK (AMS), not served: RotationYAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class RotationYAnimator {

    public RotationYAnimator() {}


    public void setRotationDegrees(float fromDegrees, float toDegrees) {}

    public void setDuration(long duration) {}

    public void setPathInterpolator(float x1, float y1, float x2, float y2) {}

    public void setLocation(float x, float y, int z) {}


    public RotationYAnimator(AnimatorLayer layer) {}

    public RotationYAnimator(BitmapLayer layer) {}
}
