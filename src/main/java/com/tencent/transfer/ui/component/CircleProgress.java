/*
 * Draws a grey full ring, then a blue arc and a whole-number percentage, both from currentProgress
 * over maxValue. setValue clamps the target, cancels any running animation and starts a fresh 300
 * ms animator from 0 to 1 whose update listener is given this view. onDraw reads only
 * currentProgress and maxValue, never targetProgress or animatedFraction.
 */
package com.tencent.transfer.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress with the percentage in its middle. A new value is animated in: the drawn
 * progress is the animated fraction of the target.
 */
public class CircleProgress extends View {

    float animatedFraction;
    float currentProgress;
    float targetProgress;
    private int maxValue = 100;
    private ValueAnimator animator;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48);
    }

    public void setMaxValue(int maxValue) {
        // Non-positive maxima fall back to 100, which keeps the divisions in onDraw away from
        // zero.
        this.maxValue = maxValue > 0 ? maxValue : 100;
        invalidate();
    }

    public void setValue(int value) {
        setValue((float) value);
    }

    public void setValue(float value) {
        // Clamped against maxValue as it stands at this call: with a maximum of 100, 150 becomes
        // 100 and -5 becomes 0.
        targetProgress = Math.max(0, Math.min(value, maxValue));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300L);
        animator.addUpdateListener(new CircleProgressUpdateListener(this));
        animator.start();
    }

    public float getValue() {
        // Returns the drawn value, which during the 300 ms animation can differ from the clamped
        // target.
        return currentProgress;
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        animatedFraction = 0;
        currentProgress = 0;
        targetProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles its path, so shrinking the square by one stroke width keeps it
        // inside the view: a 200 by 150 view with a 12 px stroke gives a 138 px square at left 31,
        // top 6.
        float size = Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF1E7BFF);
        // Start angle -90 is twelve o'clock; 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * currentProgress / maxValue, false, ringPaint);
        canvas.drawText((int) (100 * currentProgress / maxValue) + "%", getWidth() / 2f,
                getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
