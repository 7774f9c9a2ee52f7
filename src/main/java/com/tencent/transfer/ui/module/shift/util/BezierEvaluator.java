package com.tencent.transfer.ui.module.shift.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Cubic Bézier between the animated start and end values, bent by two fixed control points.
 */
public final class BezierEvaluator implements TypeEvaluator {
    private PointF control1;
    private PointF control2;

    public BezierEvaluator(PointF p1, PointF p2) {
        control1 = p1;
        control2 = p2;
    }

    @Override
    public final Object evaluate(float t, Object s, Object e) {
        PointF start = (PointF) s;
        PointF end = (PointF) e;
        // The four weights always sum to 1. t=0 yields start, t=1 yields end, and t=0.5 weights
        // 0.125, 0.375, 0.375, 0.125.
        float oneMinusT = 1 - t;
        PointF result = new PointF();
        float oneMinusTPow = oneMinusT * oneMinusT * oneMinusT;
        float controlLeft1Component = 3 * oneMinusT * oneMinusT * t;
        float controlLeft2Component = 3 * oneMinusT * t * t;
        float controlRightComponent = t * t * t;

        result.x = oneMinusTPow * start.x + controlLeft1Component * control1.x
                + controlLeft2Component * control2.x + controlRightComponent * end.x;
        result.y = oneMinusTPow * start.y + controlLeft1Component * control1.y
                + controlLeft2Component * control2.y + controlRightComponent * end.y;

        return result;
    }
}
