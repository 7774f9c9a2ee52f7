// Stand-in for the maker's ad SDK (AMS), not served: RingShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Paint.Style;

import android.graphics.Paint.Cap;

import com.tencent.ams.fusion.widget.animatorview.animator.AlphaAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.GroupAnimator;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

import android.graphics.Paint;



public class RingShapeLayer {

    public RingShapeLayer() {}

    public RingShapeLayer(float centerX, float centerY, float radius, int color, int strokeWidth) {}

    public void setStrokeCap(Cap cap) {}

    public void setStartAngle(int startAngle) {}

    public void setSweepAngle(int sweepAngle) {}

    public void setStyle(Style style) {}

    public void postProgress(float progress) {}

    public Paint getPaint() { return null; }

    public void setAnimator(SequentialAnimator animator) {}

    public void setStartAngle(float startAngle) {}

    public void setSweepAngle(float sweepAngle) {}

    public void setUseCenter(boolean useCenter) {}

    public void setAnimator(GroupAnimator animator) {}

    public void setAnimator(AlphaAnimator animator) {}
}
