// Stand-in for the maker's ad SDK (AMS), not served: TranslateAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;



public class TranslateAnimator implements Animator {

    public void setDuration(long p0) {}



    public TranslateAnimator() {}


    public TranslateAnimator(AnimatorLayer p0, float p1, float p2, int p3, float p4) {}

    public TranslateAnimator(AnimatorLayer p0, float p1, float p2, float p3, int p4) {}

    public TranslateAnimator(BitmapLayer p0, float p1, float p2, float p3, float p4) {}
}
