/*
 * A button that switches between two rounded background styles and, in the second, paints a
 * left-to-right progress fill under its text. Colours, stroke widths and one corner radius are
 * read from styled attributes once, in the constructor. setCurrentType picks the style: 0 is
 * normal, 1 is selected with progress, and any other value means no background. setCurrentProgress
 * stores a value from 0 to 100. Both setters only invalidate; onDraw applies the chosen background
 * and text colour on each pass and then draws the fill.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.tencent.transfer.res.Styleable;

public class DownloadProgressButton extends AppCompatButton {
    private final Paint progressPaint;
    private final Path clipPath;
    private final RectF progressRect;
    private final float[] cornerRadii;
    private final GradientDrawable normalDrawable;
    private final GradientDrawable selectedDrawable;
    private final int originalTextColor;
    private int currentType = 0;
    private int selectedTextColor = Color.BLACK;
    private int currentProgress = 0;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Attributes are read by position, so each index below must match the order of
        // Styleable.DownloadProgressButton.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.DownloadProgressButton);
        int normalFillColor = typedArray.getColor(0, Color.TRANSPARENT);
        float normalStrokeWidth = typedArray.getDimension(8, 0);
        int normalStrokeColor = typedArray.getColor(7, Color.TRANSPARENT);
        int selectedFillColor = typedArray.getColor(2, Color.TRANSPARENT);
        float selectedStrokeWidth = typedArray.getDimension(4, 0);
        int selectedStrokeColor = typedArray.getColor(3, Color.TRANSPARENT);
        int progressColor = typedArray.getColor(6, Color.TRANSPARENT);
        float progressCornerRadius = typedArray.getDimension(1, 0);
        // Captured before any style change, so type 0 can restore the text colour set in the
        // layout.
        originalTextColor = getCurrentTextColor();
        // Falls back to black when the attribute is absent.
        selectedTextColor = typedArray.getColor(5, selectedTextColor);

        normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setColor(normalFillColor);
        normalDrawable.setStroke((int) normalStrokeWidth, normalStrokeColor);
        normalDrawable.setCornerRadius(progressCornerRadius);

        selectedDrawable = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedDrawable.setColor(selectedFillColor);
        selectedDrawable.setStroke((int) selectedStrokeWidth, selectedStrokeColor);
        selectedDrawable.setCornerRadius(progressCornerRadius);
        typedArray.recycle();
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        clipPath = new Path();
        progressRect = new RectF();
        // Eight values, as x/y pairs for four corners, all set to the same radius so the progress
        // clip matches the drawables' rounded corners.
        cornerRadii = new float[]{progressCornerRadius, progressCornerRadius, progressCornerRadius, progressCornerRadius, progressCornerRadius, progressCornerRadius, progressCornerRadius, progressCornerRadius};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (currentType) {
            case 0:
                // Background and text colour are reapplied on every draw, so a type change shows
                // on the next invalidate.
                this.setBackgroundDrawable(normalDrawable);
                this.setTextColor(originalTextColor);
                break;
            case 1:
                this.setBackgroundDrawable(selectedDrawable);
                this.setTextColor(selectedTextColor);

                // Save and restore keep this clip to the fill only, so the text drawn later by
                // super.onDraw is not clipped.
                canvas.save();
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                progressRect.set(0, 0, width, height);
                clipPath.reset();
                clipPath.addRoundRect(progressRect, cornerRadii, Path.Direction.CW);
                // Clips to the rounded outline so the square-cornered fill does not spill past the
                // rounded edges.
                canvas.clipPath(clipPath);
                // For example, progress 40 on a 300 px wide button fills x 0..120.
                float progressRatio = currentProgress > 0 ? currentProgress / 100f : 0f;
                clipPath.reset();
                clipPath.moveTo(0, 0);
                clipPath.lineTo(width * progressRatio, 0);
                clipPath.lineTo(width * progressRatio, height);
                clipPath.lineTo(0, height);
                clipPath.close();
                canvas.drawPath(clipPath, progressPaint);
                canvas.restore();
                break;
            default:
                setBackgroundDrawable(null);
                break;
        }
        // The text is drawn last, on top of the fill.
        super.onDraw(canvas);
    }

    public void setCurrentProgress(int currentProgress) {
        // Clamped to 0..100; for example, 150 becomes 100 and -5 becomes 0.
        this.currentProgress = Math.min(Math.max(currentProgress, 0), 100);
        invalidate();
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        invalidate();
    }
}
