/*
 * Drives a CircleProgress from a ValueAnimator: on each frame it stores the animated fraction,
 * scales the target by it (0.5 × 80 gives 40) and redraws.
 */
package com.tencent.transfer.ui.component;

import android.animation.ValueAnimator;

final class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgress progress;

    CircleProgressUpdateListener(CircleProgress circleProgress) {
        progress = circleProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animationValue) {
        progress.animatedFraction = ((Float) animationValue.getAnimatedValue()).floatValue();
        progress.currentProgress = progress.animatedFraction * progress.targetProgress;
        progress.invalidate();
    }
}
