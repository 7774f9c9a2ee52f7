/*
 * Posted by DebugActivity.onCreate with a 500 ms delay. It plays the background view over frames
 * 0–106, with the same delay as the fly view.
 */
package com.tencent.transfer.connect;

import com.airbnb.lottie.LottieAnimationView;

final class DelayedAnimationStartRunnable implements Runnable {
    final DebugActivity activity;
    final LottieAnimationView view;

    DelayedAnimationStartRunnable(DebugActivity activity, LottieAnimationView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.playAnimation();
    }
}
