package com.tencent.transfer.ui.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives the pulse of a CycleView: message 1 redraws the rings every animationDelay ms while the
 * animation is on (stopping it removes every message); message 2 redraws the dots.
 */
final class CycleAnimationHandler extends Handler {
    final CycleView view;

    CycleAnimationHandler(CycleView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.invalidate();
            sendEmptyMessageDelayed(1, view.animationDelay);
        } else if (msg.what == 2) {
            view.invalidate();
        }
    }
}
