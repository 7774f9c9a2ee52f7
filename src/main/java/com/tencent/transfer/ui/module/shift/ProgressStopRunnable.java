package com.tencent.transfer.ui.module.shift;

/**
 * Starts the 5G scene animation. anim5gView must be non-null.
 */
final class ProgressStopRunnable implements Runnable {

    final ShiftingActivity activity;

    ProgressStopRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.anim5gView.playAnimation();
    }

}
