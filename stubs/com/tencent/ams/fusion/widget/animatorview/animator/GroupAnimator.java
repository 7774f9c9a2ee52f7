// Stand-in for the maker's ad SDK (AMS), not served: GroupAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import java.util.List;

import com.tencent.ams.fusion.widget.semiarc.StrokeWidthAnimator;

import com.tencent.ams.fusion.widget.semiarc.CircleMoveAnimator;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

public class GroupAnimator implements Animator {

    public GroupAnimator() {}

    public GroupAnimator(CircleShapeLayer layer) {}


    public void setDuration(long duration) {}

    public GroupAnimator(RingShapeLayer layer) {}

    public void addAnimators(AlphaAnimator animator) {}

    public void addAnimators(CircleMoveAnimator animatorX, CircleMoveAnimator animatorY) {}

    public void addAnimators(AlphaAnimator alphaAnimator, StrokeWidthAnimator strokeWidthAnimator) {}

    public List<Animator> getAnimators() { return null; }





}
