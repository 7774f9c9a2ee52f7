// Stand-in for the maker's ad SDK (AMS), not served: GroupAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.semiarc.AnimatorListener;

import com.tencent.ams.fusion.widget.animatorview.layer.BitmapLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

import java.util.List;

import com.tencent.ams.fusion.widget.semiarc.StrokeWidthAnimator;

import com.tencent.ams.fusion.widget.semiarc.CircleMoveAnimator;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

public class GroupAnimator implements Animator {

    public GroupAnimator() {}

    public GroupAnimator(CircleShapeLayer p0) {}


    public void setDuration(long p0) {}

    public GroupAnimator(RingShapeLayer p0) {}

    public void addAnimators(AlphaAnimator p0) {}

    public void addAnimators(CircleMoveAnimator p0, CircleMoveAnimator p1) {}

    public void addAnimators(AlphaAnimator p0, StrokeWidthAnimator p1) {}

    public List<Animator> getAnimators() { return null; }





}
