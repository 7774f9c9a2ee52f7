// Stand-in for the maker's ad SDK (AMS), not served: TranslateAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;



public class TranslateAnimator implements Animator {

    public void setDuration(long p0) {}



    public TranslateAnimator() {}

}
