package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Album cover of up to four previews: each image set on the view (Glide loads them one after
 * another into it) takes the next cell of a 2x2 grid; one image fills the whole view.
 */
public class FourImageView extends ImageView {

    private final Drawable[] cells = new Drawable[4];
    private int count;
    private int size;
    private int position;

    public FourImageView(Context context) {
        super(context);
    }

    public FourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Row of the list this view shows, kept with the view while the row is recycled. */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Number of images the album holds; at most four are shown. */
    public void setSize(int size) {
        this.size = Math.min(size, cells.length);
    }

    /** Drops the previews of the row this view showed before. */
    public void reset() {
        for (int i = 0; i < cells.length; i++) {
            cells[i] = null;
        }
        count = 0;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null && count < cells.length) {
            cells[count++] = drawable;
        }
        super.setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square cover.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (count == 1 && size <= 1) {
            cells[0].setBounds(0, 0, w, h);
            cells[0].draw(canvas);
            return;
        }
        for (int i = 0; i < count; i++) {
            int left = (i % 2) * w / 2;
            int top = (i / 2) * h / 2;
            cells[i].setBounds(left, top, left + w / 2, top + h / 2);
            cells[i].draw(canvas);
        }
    }
}
