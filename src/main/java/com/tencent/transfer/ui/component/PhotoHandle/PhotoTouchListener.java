package com.tencent.transfer.ui.component.PhotoHandle;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * The viewer's finger: a drag moves the photos with it; on release the swipe is carried out (up
 * throws the photo away, left keeps it and shows the next, right goes back) or undone, and a
 * touch without a drag zooms.
 */
final class PhotoTouchListener implements View.OnTouchListener {
    final PhotoHandleLayout layout;

    PhotoTouchListener(PhotoHandleLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (layout.isAnimating() || layout.isSecondAnimating()) {
            return true;
        }
        if (layout.velocityTracker == null) {
            layout.velocityTracker = VelocityTracker.obtain();
        }
        layout.velocityTracker.addMovement(event);
        int width = layout.getWidth();
        int height = layout.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.resetState();
                layout.activePointerId = event.getPointerId(0);
                layout.downX = event.getX();
                layout.downY = event.getY();
                layout.isTouchOnTop(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && layout.downX >= 0) {
                    layout.onTouchMove(event.getX(), event.getY(), width, height);
                }
                if (!layout.isSwiping) {
                    layout.handleTouchEnd(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layout.velocityTracker.computeCurrentVelocity(1000, layout.maxFlingVelocity);
                int speedX = (int) layout.velocityTracker.getXVelocity(layout.activePointerId);
                int speedY = (int) layout.velocityTracker.getYVelocity(layout.activePointerId);
                layout.velocityTracker.clear();
                if (layout.isSwiping && layout.lastDirection != 2 /* down: nothing to carry out */) {
                    layout.handleSwipeAction(width, height, speedX, speedY);
                } else {
                    layout.handleTouchEnd(event);
                }
                return true;
            default:
                layout.handleTouchEnd(event);
                return true;
        }
    }
}
