/*
 * startRotate posts rotateRunnable on the main looper after frameDelay milliseconds and removes
 * any pending post first, so repeated calls never stack; detaching removes it too. onDraw turns
 * the canvas about the view's centre by degree before ImageView draws, then restores the canvas
 * afterwards.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The spinning image of the loading dialog: each frame turns it by degreeStep.
 */
public class RotateImageView extends ImageView {

    float degree = 0;
    float degreeStep = 10;
    long frameDelay = 30;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable rotateRunnable = new RotateRunnable(this);

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        handler.removeCallbacks(rotateRunnable);
        handler.postDelayed(rotateRunnable, frameDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // For a positive degree the remainder keeps the angle below 360, so 370 draws as 10.
        canvas.rotate(degree % 360, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
