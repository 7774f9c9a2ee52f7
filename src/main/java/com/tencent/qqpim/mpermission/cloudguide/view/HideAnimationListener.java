/*
 * Finishes collapsing the guide: when the shrink ends it clears the hide flag, removes the content
 * from layout and fades the anchor in over 500 ms.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class HideAnimationListener extends AnimatorListenerAdapter {
    final FloatingGuideWindow owner;

    HideAnimationListener(FloatingGuideWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.hideAnimating = false;
        this.owner.contentView.setVisibility(View.GONE);
        // Alpha is set to 0 before the view becomes visible so the icon does not appear at full
        // opacity before the fade.
        this.owner.anchorView.setAlpha(0.0F);
        this.owner.anchorView.setVisibility(View.VISIBLE);
        this.owner.anchorView.animate().alpha(1.0F).setDuration(500L).setInterpolator(new DecelerateInterpolator()).start();
    }
}
