/*
 * Posted 10 s after DebugActivity.onCreate. Setting firstPhaseDone lets BirdAnimationListener move
 * the fly animation past its 200–252 loop.
 */
package com.tencent.transfer.connect;

final class EnableSecondPhaseRunnable implements Runnable {
    final DebugActivity activity;

    EnableSecondPhaseRunnable(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.firstPhaseDone = true;
    }
}
