package com.tencent.transfer.ui.module.shift;

/**
 * Runnable that starts the activity's bg5gAnimView when posted.
 */
final class ProgressStarter implements Runnable {
    final ShiftingActivity activity;

    ProgressStarter(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bg5gAnimView.playAnimation();
    }
}
