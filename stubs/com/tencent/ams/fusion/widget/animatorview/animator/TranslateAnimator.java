// Stand-in for the maker's ad SDK (AMS), not served: TranslateAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;



public class TranslateAnimator implements Animator {

    public void setDuration(long duration) {}



    public TranslateAnimator() {}


    public TranslateAnimator(AnimatorLayer layer, float fromX, float toX, int fromY, float toY) {}

    public TranslateAnimator(AnimatorLayer layer, float fromX, float toX, float fromY, int toY) {}

    public TranslateAnimator(BitmapLayer layer, float fromX, float toX, float fromY, float toY) {}
}
