/*
 * ViewPager that moves forward one page every interval milliseconds, driven by a Handler message
 * loop, and shares touch handling with its parent. startAutoScroll posts message 0. ScrollHandler
 * then moves to the next item and posts the message again, so the loop runs until stopAutoScroll
 * removes the pending message. Touch dispatch pauses the loop on a press and restarts it on
 * release. It also asks the parent not to intercept drags that are mostly horizontal. Callers must
 * start and stop the loop themselves, as GuideActivity does in onResume and finish.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * 自动滚动的viewpager
 */

public class AutoScrollViewPager extends ViewPager {

    /**
     * Holds the pager through a weak reference so a queued delayed message does not keep a
     * discarded pager reachable; once the pager has been collected, the loop just ends.
     */
    private final static class ScrollHandler extends Handler {

        private final WeakReference<AutoScrollViewPager> pagerRef;

        public ScrollHandler(AutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                AutoScrollViewPager vp = pagerRef.get();
                if (vp != null) {
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                    // Rescheduling from inside the handler keeps the loop going; each tick queues
                    // exactly one next tick.
                    vp.scheduleScroll(vp.interval);
                }
            }
        }
    }

    private long interval = 2000;

    private boolean stopScrollWhenTouch = true;

    private boolean autoScrolling = false;
    private boolean touchedDown = false;

    private Handler scrollHandler;

    public AutoScrollViewPager(Context context) {
        super(context);
        initHandler();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    private void initHandler() {
        this.scrollHandler = new ScrollHandler(this);
    }

    private int lastX, lastY;//上一次的事件的XY坐标
    //是否拦截触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getActionMasked();
        if (this.stopScrollWhenTouch) {
            // A press is remembered only when it interrupts active scrolling, so a release
            // restarts scrolling only if it was running before the touch.
            if (action == MotionEvent.ACTION_DOWN && this.autoScrolling) {
                this.touchedDown = true;
                this.stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && this.touchedDown) {
                this.touchedDown = false;
                this.startAutoScroll();
            }
        }

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = 0;
                int deltaY = 0;
                deltaX += Math.abs(x - lastX);
                deltaY += Math.abs(y - lastY);
                if (deltaX >= deltaY) {//水平滑动为主，父组件不拦截触摸滑动时间
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {//垂直滑动为主，父组件拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void startAutoScroll() {
        this.autoScrolling = true;
        this.scheduleScroll(this.interval);
    }

    public final void stopAutoScroll() {
        this.autoScrolling = false;
        this.scrollHandler.removeMessages(0);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private void scheduleScroll(long delay) {
        // Removing first keeps at most one pending tick, so repeated starts do not make scrolling
        // faster.
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.sendEmptyMessageDelayed(0, delay);
    }
}
