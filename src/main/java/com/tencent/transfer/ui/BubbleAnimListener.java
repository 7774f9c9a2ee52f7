package com.tencent.transfer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the bubble behind the result icon when its scale animation starts.
 */
final class BubbleAnimListener extends AnimatorListenerAdapter {
    final ClientFinishActivity activity;

    BubbleAnimListener(ClientFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        activity.bubbleBg.setVisibility(View.VISIBLE);
    }
}
