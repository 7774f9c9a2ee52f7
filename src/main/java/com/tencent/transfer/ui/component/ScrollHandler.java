package com.tencent.transfer.ui.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of a scroll view; it runs the view's scroll animation steps.
 */
final class ScrollHandler extends Handler {
    final BaseScrollView view;

    ScrollHandler(BaseScrollView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }
}
