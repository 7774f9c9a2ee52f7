/*
 * Draws a half-transparent black layer over the whole view. On API 26 and later a rounded square
 * around a chosen point is left uncovered. setCenter must run before the first draw, because it
 * turns drawing on and creates the paint and hole rectangle that onDraw uses.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqpim.util.DisplayUtil;

public class BubbleTipsPopupMask extends View {
    private Paint paint;
    private int centerX, centerY;
    private RectF holeRect;

    public BubbleTipsPopupMask(Context context) {
        this(context, null);
    }

    public BubbleTipsPopupMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTipsPopupMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenter(int x, int y) {
        setWillNotDraw(false);
        centerX = x;
        centerY = y;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holeRect = createHoleRect();
    }

    public RectF createHoleRect() {
        // Despite its name, this value is the side of the square hole, and the square is centred
        // on the point. For example, a side of 114 px centred at (300, 500) spans x 243..357 and y
        // 443..557.
        int radius = DisplayUtil.dpToPx(57.0F);
        return new RectF(centerX - radius / 2, centerY - radius / 2, centerX - radius / 2 + radius, centerY - radius / 2 + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(Color.argb(128, 0, 0, 0));
        Path holePath = new Path();
        holePath.addRoundRect(holeRect, 50, 50, Path.Direction.CW);
        // Cutting the hole out of the mask needs API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(holePath);
        }

        // Fills the entire canvas. Below API 26 nothing is clipped, so the hole is covered too.
        canvas.drawRect(0, 0, width, height, paint);
    }
}
