// Stand-in for the maker's ad SDK (AMS), not served: ScaleAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

public class ScaleAnimator {

    public ScaleAnimator() {}

    public ScaleAnimator(RingShapeLayer layer, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY) {}

    public void setDuration(long duration) {}

    public void setPathInterpolator(float x1, int y1, float x2, int y2) {}


    public android.animation.ValueAnimator setPathInterpolator(float x1, float y1, float x2, float y2) { return null; }

}
