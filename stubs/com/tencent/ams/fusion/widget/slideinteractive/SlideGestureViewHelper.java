// Stand-in for the maker's ad SDK (AMS), not served: SlideGestureViewHelper, only what the project calls.
package com.tencent.ams.fusion.widget.slideinteractive;

import com.tencent.ams.fusion.widget.halfcircleslide.HalfCircleGestureView;

import android.view.View;

import android.view.MotionEvent;

public interface SlideGestureViewHelper {
    public interface ISlideGestureListener {
    
    boolean isInterceptTouchEvent(MotionEvent event);

    void onTouch(View v, MotionEvent event);

    void onGestureStart();

    void onGestureResult(int gestureResult, View view, boolean isValid, float centerX,             float centerY, float value);

}

    void setSlideGestureListener(HalfCircleGestureView p0);

    Object setGestureHotArea(int p0, int p1, int p2, int p3);

    void setGestureColor(String p0);

    void setGestureStrokeWidthDp(int p0);

    void setGestureSlideValidHeightDp(int p0);

    void setGestureVisible(boolean p0);

    void stop();

    void setEnabled(boolean p0);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
