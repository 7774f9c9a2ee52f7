package com.tencent.transfer.ui.component.PhotoHandle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** After a right swipe brought the previous photo back: it is the photo on top again. */
final class PreviousRunnableListener extends AnimatorListenerAdapter {
    final PhotoHandleLayout layout;

    PreviousRunnableListener(PhotoHandleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.isTopExpanded = false;
        layout.isRightOverflow = false;
        layout.topImageView.setTranslationX(0);
        layout.refresh();
        layout.resetState();
    }
}
