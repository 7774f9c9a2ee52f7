// Stand-in for the maker's ad SDK (AMS), not served: interface Animator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

public interface Animator {

    void cancelAnimation();

    Object setPathInterpolator(float p0, float p1, float p2, float p3);
}
