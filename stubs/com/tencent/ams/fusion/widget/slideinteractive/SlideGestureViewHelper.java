// Stand-in for the maker's ad SDK (AMS) slide-gesture helper, not served: keeps the gesture settings; it draws no stroke.
package com.tencent.ams.fusion.widget.slideinteractive;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SlideGestureViewHelper {

    public interface ISlideGestureListener {
        boolean isInterceptTouchEvent(MotionEvent event);

        void onTouch(View v, MotionEvent event);

        void onGestureStart();

        void onGestureResult(int gestureResult, View view, boolean isValid, float centerX, float centerY, float value);
    }

    private final View host;
    private ISlideGestureListener listener;
    private final int[] hotArea = new int[4];
    private String color;
    private int strokeWidthDp;
    private int validHeightDp;
    private boolean visible;
    private boolean enabled = true;

    public SlideGestureViewHelper(Context context, View host) {
        this.host = host;
    }

    public void setSlideGestureListener(ISlideGestureListener listener) {
        this.listener = listener;
    }

    public void setGestureHotArea(int leftBottomWidthRatio, int leftBottomHeightRatio, int rightBottomWidthRatio, int rightBottomHeightRatio) {
        hotArea[0] = leftBottomWidthRatio;
        hotArea[1] = leftBottomHeightRatio;
        hotArea[2] = rightBottomWidthRatio;
        hotArea[3] = rightBottomHeightRatio;
    }

    public void setGestureColor(String color) {
        this.color = color;
    }

    public void setGestureStrokeWidthDp(int dp) {
        strokeWidthDp = dp;
    }

    public void setGestureSlideValidHeightDp(int dp) {
        validHeightDp = dp;
    }

    public void setGestureVisible(boolean visible) {
        this.visible = visible;
    }

    public void stop() {
        enabled = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }
}
