package com.tencent.transfer.ui;

/**
 * Redraws the album list from the albums already loaded. It loads nothing: a load ends by asking
 * for this, so a load here would start the next one without end (and apply select-all again).
 */
final class ReloadMediaRunnable implements Runnable {
    final MediaListActivity activity;

    ReloadMediaRunnable(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.adapter == null || activity.isFinishing()) {
            return;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
