package com.tencent.transfer.ui.component.PhotoHandle;

import android.view.MotionEvent;

/** After an unfinished drag the photo is back in place: the gesture is over. */
final class TouchRunnable extends OnceCallback {
    final MotionEvent event;

    TouchRunnable(PhotoHandleLayout layout, MotionEvent event) {
        super(layout);
        this.event = event;
    }

    @Override
    void run() {
        layout.resetState();
    }
}
