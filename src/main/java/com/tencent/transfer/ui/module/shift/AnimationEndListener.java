package com.tencent.transfer.ui.module.shift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a bird has crossed the screen, the next flight is asked for, until the screen finishes.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    final ShiftingActivity activity;

    AnimationEndListener(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.isFinishing()) {
            activity.handler.sendEmptyMessage(ShiftingActivity.MSG_START_MOVE_BIRD);
        }
    }
}
