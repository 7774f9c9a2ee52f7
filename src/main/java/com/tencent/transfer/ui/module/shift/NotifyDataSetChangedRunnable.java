/*
 * Tells the activity's list adapter to refresh its rows; listAdapter must already have been set by
 * one of the adapter runnables.
 */
package com.tencent.transfer.ui.module.shift;

final class NotifyDataSetChangedRunnable implements Runnable {
    final ShiftingActivity activity;

    NotifyDataSetChangedRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.listAdapter.notifyDataSetChanged();
    }
}
