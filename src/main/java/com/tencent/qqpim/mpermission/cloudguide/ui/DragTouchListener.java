/*
 * Lets a view shown through WindowManager be dragged by touch. A press records the touch point. A
 * move beyond the system touch slop moves the window so that point stays under the finger, and
 * each such move reports the new position to an optional PositionListener. Events are consumed
 * only once a drag has started, so a plain tap still reaches the view's click handling.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 拖动控件监听器
 *
 */
public final class DragTouchListener implements View.OnTouchListener {

    private View view;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float downX;
    private float downY;
    private int touchSlop;
    private boolean dragged;
    private PositionListener listener;

    public DragTouchListener(Context context, View view, WindowManager windowManager, WindowManager.LayoutParams layoutParams, PositionListener listener) {
        this.view = view;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragged is set, every later move keeps dragging even if the finger comes
                // back inside the slop. Example: with slop 8 and a press at x 10, a move to 19
                // gives 9 > 8, so dragging begins.
                if (dragged || (int) Math.abs(event.getX() - downX) > touchSlop || (int) Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                    layoutParams.x = (int) event.getRawX() - (int) downX;
                    layoutParams.y = (int) event.getRawY() - (int) downY;
                    windowManager.updateViewLayout(this.view, layoutParams);
                    if (this.listener != null) {
                        this.listener.onPositionChanged(layoutParams.x, layoutParams.y);
                    }
                } else {
                    dragged = false;
                }
                break;
        }
        return dragged;
    }

    public interface PositionListener {
        void onPositionChanged(int x, int y);
    }
}
