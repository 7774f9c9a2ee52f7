package com.tencent.transfer.ui.module.shift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The 5G background scene plays again each time it ends, while the transfer screen is open.
 */
final class BgAnimationListener extends AnimatorListenerAdapter {
    final ShiftingActivity activity;

    BgAnimationListener(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isFinishing()) {
            activity.bg5gAnimView.playAnimation();
        }
    }
}
