/*
 * Chains the segments of DebugActivity's fly animation. Each time a segment ends, the activity's
 * two phase flags choose the next step. Frames 200–252 replay until firstPhaseDone is set, which
 * EnableSecondPhaseRunnable does 10 s after creation. Frames 253–292 then play once, and the end
 * after that clears the animations of both views.
 */
package com.tencent.transfer.connect;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

final class BirdAnimationListener implements Animator.AnimatorListener {
    final DebugActivity activity;
    final LottieAnimationView flyView;
    final LottieAnimationView bgView;

    BirdAnimationListener(DebugActivity activity, LottieAnimationView flyView, LottieAnimationView bgView) {
        this.activity = activity;
        this.flyView = flyView;
        this.bgView = bgView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        new StringBuilder("onAnimationEnd  beginEnd: ").append(this.activity.firstPhaseDone);
        if (!this.activity.firstPhaseDone) {
            this.flyView.setMinAndMaxFrame(200, 252);
            this.flyView.playAnimation();
        } else if (this.activity.secondPhaseDone) {
            this.bgView.clearAnimation();
            this.flyView.clearAnimation();
        } else {
            // Set before playing, so the end of the 253–292 segment takes the clearing branch
            // instead of replaying it.
            this.activity.secondPhaseDone = true;
            this.flyView.setMinAndMaxFrame(253, 292);
            this.flyView.playAnimation();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
