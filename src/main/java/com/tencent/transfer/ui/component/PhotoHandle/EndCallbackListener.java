/*
 * Forwards only the end event, passing the animator as the follow-up's argument; final keeps
 * subclasses from overriding it.
 */
package com.tencent.transfer.ui.component.PhotoHandle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Hands an animation's end to its follow-up. */
class EndCallbackListener extends AnimatorListenerAdapter {
    final PhotoHandleLayout layout;
    final PhotoHandleLayout.PhotoGuideCallback callback;

    EndCallbackListener(PhotoHandleLayout layout, PhotoHandleLayout.PhotoGuideCallback callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android reports an end after a cancel too, so a cancelled animation also runs its
        // follow-up.
        callback.onCallback(animation);
    }
}
