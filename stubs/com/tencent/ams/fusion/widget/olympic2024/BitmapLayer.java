// Stand-in for the maker's ad SDK (AMS), not served: BitmapLayer, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;

public class BitmapLayer {

    public void setAnimator(GroupAnimator p0) {}

    public void setAnimator(AlphaAnimator p0) {}
}
