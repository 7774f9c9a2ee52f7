package com.tencent.transfer.ui;

/**
 * Wires the screen's listeners once its views are attached.
 */
final class PostRunnable implements Runnable {
    final TBaseActivity activity;

    PostRunnable(TBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initListener();
    }
}
