package com.tencent.transfer.ui.module.shift;

/**
 * Stops the 5G animation. anim5gView must be non-null.
 */
final class ProgressStopRunnable implements Runnable {

    final ShiftingActivity activity;

    ProgressStopRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.anim5gView.stopAnimation();
    }

}
