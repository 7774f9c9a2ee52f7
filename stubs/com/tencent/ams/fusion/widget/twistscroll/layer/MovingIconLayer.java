// Stand-in for the maker's ad SDK (AMS), not served: MovingIconLayer, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll.layer;

import com.tencent.ams.fusion.widget.twistscroll.AnimatorListener;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import android.graphics.Bitmap;

public class MovingIconLayer {

    public void setBitmap(Bitmap p0) {}

    public void startGuideAnimation(int p0) {}

    public void postRotation(float p0) {}

    public MovingIconLayer() {}

    public MovingIconLayer(int p0, int p1) {}

    public void setWidth(int p0) {}

    public void setHeight(int p0) {}

    public void setAnimator(KeepAnimator p0) {}

    public void startEndAnimation(boolean p0, AnimatorListener p1, int p2) {}
}
