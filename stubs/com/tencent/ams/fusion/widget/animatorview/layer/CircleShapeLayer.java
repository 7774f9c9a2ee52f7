// Stand-in for the maker's ad SDK (AMS), not served: CircleShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

import android.graphics.LinearGradient;

public class CircleShapeLayer {

    public CircleShapeLayer() {}

    public CircleShapeLayer(float p0, float p1, float p2) {}

    public Object getX() { return null; }

    public Object getY() { return null; }

    public void setShader(LinearGradient p0) {}

    public void postAlpha(int p0) {}

    public void setAnimator(SequentialAnimator p0) {}

    public void setAnimator(GroupAnimator p0) {}

    public Animator getAnimator() { return null; }
}
