/*
 * Loops the bird background Lottie animation by replaying it at each end until DebugActivity's
 * secondPhaseDone flag is set; the activity is only read here.
 */
package com.tencent.transfer.connect;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Replays the background animation each time it ends, until the fly animation has reached its
 * last phase.
 */
final class BirdBgAnimationListener implements Animator.AnimatorListener {
    final DebugActivity activity;
    final LottieAnimationView bgView;

    BirdBgAnimationListener(DebugActivity activity, LottieAnimationView bgView) {
        this.activity = activity;
        this.bgView = bgView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The flag is checked once per end, so setting it lets the current run finish and stops
        // only the replays after it.
        if (!this.activity.secondPhaseDone) {
            this.bgView.playAnimation();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
