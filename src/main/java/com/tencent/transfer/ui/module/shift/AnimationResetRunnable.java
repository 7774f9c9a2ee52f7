/*
 * Posted by ShiftAnimatorListener after the last anim5gView segment; it clears the animations on
 * bg5gAnimView and anim5gView, then calls navigateToResult with the activity's finalMessage.
 */
package com.tencent.transfer.ui.module.shift;

final class AnimationResetRunnable implements Runnable {
    final ShiftAnimatorListener listener;

    AnimationResetRunnable(ShiftAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.bg5gAnimView.clearAnimation();
        listener.activity.anim5gView.clearAnimation();
        listener.activity.navigateToResult(listener.activity.finalMessage);
    }
}
