// Stand-in for the maker's ad SDK (AMS), not served: MovingIconLayer, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import android.graphics.Bitmap;

public class MovingIconLayer {

    public void setBitmap(Bitmap bitmap) {}

    public void startGuideAnimation(int distance) {}

    public void postRotation(float rotation) {}

    public MovingIconLayer() {}

    public MovingIconLayer(int centerX, int centerY) {}

    public void setWidth(int width) {}

    public void setHeight(int height) {}

    public void setAnimator(KeepAnimator animator) {}

    public void startEndAnimation(boolean isLeftToRight, Animator.AnimatorListener listener, int duration) {}
}
