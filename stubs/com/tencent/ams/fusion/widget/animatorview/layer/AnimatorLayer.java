// Stand-in for the maker's ad SDK (AMS), not served: AnimatorLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

public class AnimatorLayer {

    public Animator getAnimator() { return null; }

    public void setAnimator(Animator animator) {}

    public void clear() {}

    public void postAlpha(int alpha) {}

    public void postRotationY(float rotationY) {}
}
