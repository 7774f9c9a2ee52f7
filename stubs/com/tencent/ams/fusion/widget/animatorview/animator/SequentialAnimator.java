// Stand-in for the maker's ad SDK (AMS), not served: SequentialAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.flip.ArrowShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

public class SequentialAnimator implements Animator {

    public SequentialAnimator() {}

    public SequentialAnimator(RingShapeLayer p0, ScaleAnimator p1, ScaleAnimator p2) {}

    public void setRepeatCount(int p0) {}

    public void setRepeatMode(int p0) {}

    public SequentialAnimator(CircleShapeLayer p0) {}

    public void addAnimator(Animator p0) {}

    public SequentialAnimator(RingShapeLayer p0) {}

    public void addAnimator(AlphaAnimator p0) {}

    public void addAnimator(GroupAnimator p0) {}

    public SequentialAnimator(ArrowShapeLayer p0) {}

    public SequentialAnimator(Object p0) {}


    public static Object setDuration(int p0) { return null; }
}
