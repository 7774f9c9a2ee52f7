/*
 * Smoothly scrolls the activity's transfer list to the position captured when this runnable was
 * created; transferList must already be set.
 */
package com.tencent.transfer.ui.module.shift;

final class ScrollToPositionRunnable implements Runnable {
    final ShiftingActivity activity;

    final int position;

    ScrollToPositionRunnable(ShiftingActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        this.activity.transferList.smoothScrollToPosition(this.position);
    }
}
