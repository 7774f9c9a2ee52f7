// Stand-in for the maker's ad SDK (AMS), not served: PathShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Paint.Style;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import android.graphics.LinearGradient;
import android.graphics.Path;

public class PathShapeLayer extends AnimatorLayer {

    public PathShapeLayer() {}

    public PathShapeLayer(Path path, LinearGradient shader, Style style) {}

    public PathShapeLayer(Path path, Object shader, Style style) {}

    public Object getPaint() { return null; }

    public void setColor(Object color) {}

    public void setStrokeWidth(int strokeWidth) {}

    public void setAnimator(KeepAnimator animator) {}
}
