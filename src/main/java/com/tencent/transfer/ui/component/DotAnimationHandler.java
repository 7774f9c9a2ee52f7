package com.tencent.transfer.ui.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Steps the highlighted dot of a DotView: each message 23 redraws and schedules the next step;
 * the view itself waits longer after the last dot, and stopping removes every message.
 */
final class DotAnimationHandler extends Handler {
    static final long STEP = 200L;
    final DotView view;

    DotAnimationHandler(DotView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 23) {
            sendEmptyMessageDelayed(23, STEP);
            view.invalidate();
        }
    }
}
