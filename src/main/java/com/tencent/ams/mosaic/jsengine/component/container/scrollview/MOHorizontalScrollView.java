/*
 * Horizontal scroll view that passes each scroll change to a listener and reports a scroll stop
 * once 100 ms pass with no further scroll while no finger is down. Both onScrollChanged and a
 * touch up or cancel call checkStopEnd, which restarts a delayed message on a main-looper handler.
 * When that message runs, the handler calls onScrollStop.
 */
package com.tencent.ams.mosaic.jsengine.component.container.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class MOHorizontalScrollView extends HorizontalScrollView implements IMOScrollView {

    MOScrollChangeListener mOnScrollChangeListener;
    /**
     * This is true between ACTION_DOWN and the next up or cancel, and while it is true no stop
     * check is scheduled.
     */
    private boolean mIsDown;

    public MOHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public void setOnScrollChangeListener(MOScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
        checkStopEnd();
    }

    private void checkStopEnd() {
        if (!mIsDown) {
            // Dropping the pending message first debounces the check. With scroll events every 16
            // ms, the stop keeps moving back and fires 100 ms after the last event.
            mEndCheckHandler.removeMessages(0);
            mEndCheckHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    private Handler mEndCheckHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (mOnScrollChangeListener != null) {
                mOnScrollChangeListener.onScrollStop(MOHorizontalScrollView.this);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mIsDown = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsDown = false;
            // Lifting the finger schedules a check even if no more scrolling follows, so a drag
            // without a fling still reports a stop.
            checkStopEnd();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ViewGroup getView() {
        return this;
    }
}
