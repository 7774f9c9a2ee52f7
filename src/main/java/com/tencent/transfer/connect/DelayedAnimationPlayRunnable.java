/*
 * Posted by DebugActivity.onCreate with a 500 ms delay. It plays the fly view's first segment,
 * frames 0–199, whose end hands control to BirdAnimationListener.
 */
package com.tencent.transfer.connect;

import com.airbnb.lottie.LottieAnimationView;

final class DelayedAnimationPlayRunnable implements Runnable {
    final DebugActivity activity;
    final LottieAnimationView view;

    DelayedAnimationPlayRunnable(DebugActivity activity, LottieAnimationView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.playAnimation();
    }
}
