/*
 * Update listener attached to DebugActivity's background animation. It ignores every frame update.
 */
package com.tencent.transfer.connect;

import android.animation.ValueAnimator;

final class NoopAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DebugActivity activity;

    NoopAnimatorUpdateListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
    }
}
