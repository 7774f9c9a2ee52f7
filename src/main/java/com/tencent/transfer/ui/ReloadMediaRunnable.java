package com.tencent.transfer.ui;

/**
 * Reloads the albums unless a load is already running.
 */
final class ReloadMediaRunnable implements Runnable {
    final MediaListActivity activity;

    ReloadMediaRunnable(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loading || activity.isFinishing()) {
            return;
        }
        new LoadMediaRunnable(activity).run();
    }
}
