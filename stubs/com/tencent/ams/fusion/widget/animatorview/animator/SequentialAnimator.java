// Stand-in for the maker's ad SDK (AMS), not served: SequentialAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.flip.ArrowShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

public class SequentialAnimator implements Animator {

    public SequentialAnimator() {}

    public SequentialAnimator(RingShapeLayer layer, ScaleAnimator firstAnimator, ScaleAnimator secondAnimator) {}

    public void setRepeatCount(int repeatCount) {}

    public void setRepeatMode(int repeatMode) {}

    public SequentialAnimator(CircleShapeLayer layer) {}

    public void addAnimator(Animator animator) {}

    public SequentialAnimator(RingShapeLayer layer) {}

    public void addAnimator(AlphaAnimator animator) {}

    public void addAnimator(GroupAnimator animator) {}

    public SequentialAnimator(ArrowShapeLayer layer) {}

    public SequentialAnimator(Object layer) {}


    public static Object setDuration(int duration) { return null; }
}
