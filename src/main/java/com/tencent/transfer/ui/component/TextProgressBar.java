/*
 * In state 2 the number shown is getProgress(), and setState(4) fills the bar to its max. Any
 * state other than 2 to 5 draws no text over the bar.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal download bar that writes its state in the middle: the percentage while downloading
 * (2), "继续" when paused (3), "安装" when received (4), "等待" while queued (5).
 */
public class TextProgressBar extends ProgressBar {

    private int state;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context) {
        // The platform's horizontal style makes the bar draw as a line rather than a spinner.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    private void init() {
        setMax(100);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 times scaledDensity gives a 14 sp text size in pixels, so the text follows the user's
        // font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(int state) {
        this.state = state;
        // Received (4) shows a full bar whatever progress was last set; the other states leave
        // progress untouched.
        if (state == 4) {
            setProgress(getMax());
        }
        invalidate();
    }

    public int getState() {
        return state;
    }

    String stateText() {
        switch (state) {
            case 2:
                return getProgress() + "%";
            case 3:
                return "继续";
            case 4:
                return "安装";
            case 5:
                return "等待";
            default:
                return "";
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the text vertically. Descent plus ascent is negative, so with an ascent of -12
        // and a descent of 4 the baseline sits 4 px below the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(stateText(), getWidth() / 2f, y, textPaint);
    }
}
