/*
 * Clears the window's show flag when the grow animation ends, so a later anchor click can start
 * animateShow again.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimationListener extends AnimatorListenerAdapter {
    final FloatingGuideWindow owner;

    ShowAnimationListener(FloatingGuideWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.showAnimating = false;
    }
}
