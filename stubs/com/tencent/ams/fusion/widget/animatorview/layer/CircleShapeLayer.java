// Stand-in for the maker's ad SDK (AMS), not served: CircleShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

import android.graphics.LinearGradient;

public class CircleShapeLayer {

    public CircleShapeLayer() {}

    public CircleShapeLayer(float centerX, float centerY, float radius) {}

    public Object getX() { return null; }

    public Object getY() { return null; }

    public void setShader(LinearGradient shader) {}

    public void postAlpha(int alpha) {}

    public void setAnimator(SequentialAnimator animator) {}

    public void setAnimator(GroupAnimator animator) {}

    public Animator getAnimator() { return null; }
}
