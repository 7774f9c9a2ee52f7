// Stand-in for the maker's ad SDK (AMS), not served: PathShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Paint.Style;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import android.graphics.LinearGradient;
import android.graphics.Path;

public class PathShapeLayer extends AnimatorLayer {

    public PathShapeLayer() {}

    public PathShapeLayer(Path p0, LinearGradient p1, Style p2) {}

    public PathShapeLayer(Path p0, Object p1, Style p2) {}

    public Object getPaint() { return null; }

    public void setColor(Object p0) {}

    public void setStrokeWidth(int p0) {}

    public void setAnimator(KeepAnimator p0) {}
}
