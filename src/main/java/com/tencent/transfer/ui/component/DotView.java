/*
 * Draws a vertical column of gray dots that fills the view's height, with an optional green
 * highlight that walks down it. onLayout works out how many dots fit. onDraw paints the dots and,
 * while animating, moves the highlight one dot per call. setAnimationOn starts the animation by
 * queueing message 23 to DotAnimationHandler after 200 ms, and stops it by clearing all messages
 * and resetting the position.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.transfer.R;

public class DotView extends View {
    private int offset = 0;
    private int color = getResources().getColor(R.color.common_gray);
    private int dotCount;
    private boolean animating = false;
    private int dotRadius = 3;
    private int dotSpacing = 6;
    int delay = 400;
    int left, top, right, bottom;
    /**
     * Starts at 1, but onDraw increments before drawing, so the first frame highlights dot 2.
     */
    int currentDot = 1;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationOn(boolean animationOn) {
        if (animating != animationOn) {
            animating = animationOn;
            if (animationOn) {
                handler.sendEmptyMessageDelayed(23, 200);
            } else {
                handler.removeCallbacksAndMessages(null);
                currentDot = 1;
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint dotPaint = new Paint();
        dotPaint.setColor(color);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(1);
        dotPaint.setAntiAlias(true);

        int dotx = (right - left) / 2;
        int doty = 0;
        for (int i = 1; i < dotCount + 1; i++) {
            // Dot i is centered at y = i*(2*radius + spacing), which is i*12 with the defaults, on
            // the horizontal center.
            doty = (dotRadius << 1) + dotSpacing;
            doty = i * doty;
            canvas.drawCircle(dotx, doty, dotRadius, dotPaint);
        }
        if (animating) {
            // With dotCount 7 the first sweep runs 2 to 7, then 8, where nothing is drawn, then
            // restarts at 1. Reaching the last dot replaces any pending message 23 with a new one
            // after delay (400 ms).
            if (currentDot > dotCount) {
                currentDot = 1;
            } else {
                currentDot++;
            }
            if (currentDot == dotCount) {
                handler.removeMessages(23);
                handler.sendEmptyMessageDelayed(23, delay);
            }

            if (currentDot <= dotCount) {
                // The highlight bitmap is decoded on every frame and centered on the current dot.
                Bitmap greenDot = BitmapFactory
                        .decodeResource(this.getResources(), R.drawable.greendot);
                int bottomImageHeight = greenDot.getHeight();
                int bottomImageWidth = greenDot.getWidth();
                int y = currentDot * ((dotRadius << 1) + dotSpacing)
                        - bottomImageHeight / 2;

                canvas.drawBitmap(greenDot, (right - left - bottomImageWidth) / 2, y, null);
            }
        }
    }

    final Handler handler = new DotAnimationHandler(this);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        left = l;
        top = t;
        right = r;
        bottom = b;
        // Recomputed on every layout pass, whether or not the bounds changed; a height of 100
        // gives (100 - 6) / 12 = 7 dots.
        dotCount = (bottom - top - dotSpacing) / (2 * dotRadius + dotSpacing);
    }
}
