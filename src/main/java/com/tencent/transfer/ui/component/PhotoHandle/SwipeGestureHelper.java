/*
 * Keeps its own matrix and running scale for the top photo. The scale detector multiplies both,
 * the scroll listener shifts the matrix only while the photo is zoomed, and apply switches the
 * view to MATRIX so that matrix is what gets drawn. Touches reach the detectors only between
 * onAttached and onDetached.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zooms the top photo with two fingers (1x to 4x, around the fingers) and moves the zoomed photo
 * with one; a double tap puts it back.
 */
final class SwipeGestureHelper {
    private static final float MAX_SCALE = 4f;

    final TopImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private boolean attached;

    SwipeGestureHelper(TopImageView imageView, Context context) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so scale stays between 1 and MAX_SCALE: at scale 3 a step of 2
                // is cut to 4/3, giving 4; at scale 1.5 a step of 0.5 is raised to 1/1.5, giving
                // 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                if (scale == 1f) {
                    // Zooming starts from the photo as it is fitted on screen.
                    matrix.set(imageView.getImageMatrix());
                }
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }
        });
    }

    /**
     * Returns false when not attached, leaving the event unconsumed; otherwise both detectors see
     * every event and the event is consumed.
     */
    boolean onTouch(View view, MotionEvent event) {
        if (!attached) {
            return false;
        }
        // While unzoomed the view is held on FIT_CENTER, so the image matrix copied when a zoom
        // starts is the fitted one.
        if (scale == 1f) {
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    void onAttached() {
        attached = true;
    }

    void onDetached() {
        attached = false;
        reset();
    }

    /**
     * Used by double tap and by detaching; the next zoom then starts again from the fitted matrix.
     */
    private void reset() {
        scale = 1f;
        matrix.reset();
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    private void apply() {
        imageView.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }
}
