/*
 * Chains segments of anim5gView each time an animation it listens to ends, using the activity's
 * pendingResult and pendingFlag as shared state. While no result is pending, frames 200 to 252
 * replay in a loop. Once a result is pending, frames 253 to 292 play once and pendingFlag is set,
 * so the next end posts AnimationResetRunnable after ShiftingActivity.listIndex milliseconds.
 */
package com.tencent.transfer.ui.module.shift;

import android.animation.Animator;

final class ShiftAnimatorListener implements Animator.AnimatorListener {
    final ShiftingActivity activity;

    ShiftAnimatorListener(ShiftingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!activity.pendingResult) {
            activity.anim5gView.setMinAndMaxFrame(200, 252);
            activity.anim5gView.playAnimation();
        } else if (!activity.pendingFlag) {
            activity.pendingFlag = true;
            activity.anim5gView.setMinAndMaxFrame(253, 292);
            activity.anim5gView.playAnimation();
        } else {
            activity.handler.postDelayed(new AnimationResetRunnable(this), ShiftingActivity.listIndex);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
