// Stand-in for the maker's ad SDK (AMS), not served: CNYTwistView, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.twist;

import com.tencent.ams.fusion.widget.animatorview.layer.DrawableLayer;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;

public class CNYTwistView {

    public int mReverseAngle;

    public Object playApngAnimator() { return null; }

    public Object updateAnimationByProgress(float angle, int progress) { return null; }

    public Object mReverseTitle;

    public InteractListener mInteractListener;

    public interface InteractListener {
    
    Object onBackInteractProgress(float angle, int progress);

    Object onInteractStart();

    Object onInteractProgress(float angle, int progress);

    Object onSensorError();

    Object onInteractSuccessAnimationEnd();
}

    public boolean mIsInteractStart;

    public Object handleInteractSuccess() { return null; }

    public AnimatorView mAnimatorView;

    public DrawableLayer mDrawableLayer;

    public Object callApngAnimationEnd() { return null; }

    public boolean mIsInteractSuccess;

    public boolean mNeedCallCollisionApngAnimationEnd;

    public Object updateTitleLayer(Object title) { return null; }
}
