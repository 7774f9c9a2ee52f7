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

    public RingShapeLayer(float p0, float p1, float p2, int p3, int p4) {}

    public void setStrokeCap(Cap p0) {}

    public void setStartAngle(int p0) {}

    public void setSweepAngle(int p0) {}

    public void setStyle(Style p0) {}

    public void postProgress(float p0) {}

    public Paint getPaint() { return null; }

    public void setAnimator(SequentialAnimator p0) {}

    public void setStartAngle(float p0) {}

    public void setSweepAngle(float p0) {}

    public void setUseCenter(boolean p0) {}

    public void setAnimator(GroupAnimator p0) {}

    public void setAnimator(AlphaAnimator p0) {}
}
