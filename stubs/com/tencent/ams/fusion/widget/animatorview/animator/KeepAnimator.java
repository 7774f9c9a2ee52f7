// Stand-in for the maker's ad SDK (AMS), not served: KeepAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

import com.tencent.ams.fusion.widget.animatorview.layer.RectangleShapeLayer;

import com.tencent.ams.fusion.widget.flip.ArrowShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.DrawableLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;

import com.tencent.ams.fusion.widget.twistscroll.layer.MovingIconLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.PathShapeLayer;

public class KeepAnimator implements Animator {

    public KeepAnimator() {}

    public KeepAnimator(PathShapeLayer layer) {}

    public KeepAnimator(MovingIconLayer layer) {}

    public KeepAnimator(TextLayer layer) {}

    public KeepAnimator(DrawableLayer layer) {}

    public KeepAnimator(CircleShapeLayer layer) {}

    public KeepAnimator(RingShapeLayer layer) {}

    public KeepAnimator(Object layer) {}

    public KeepAnimator(ArrowShapeLayer layer) {}


    public KeepAnimator(RectangleShapeLayer layer) {}
}
