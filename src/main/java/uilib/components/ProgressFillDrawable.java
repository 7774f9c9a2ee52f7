package uilib.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The progress layer of QProgressBar: fills the part of its bounds that the level (0 to 10000, as
 * ProgressBar sets it) gives, from the left.
 */
final class ProgressFillDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ProgressFillDrawable() {
        paint.setColor(0xFF1E88E5);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float right = bounds.left + bounds.width() * (getLevel() / 10000f);
        canvas.drawRect(bounds.left, bounds.top, right, bounds.bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
