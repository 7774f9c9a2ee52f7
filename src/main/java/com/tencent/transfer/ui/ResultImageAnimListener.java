/*
 * Scale animator listener for the finish screen. When the animation starts it sets the activity's
 * resultImage to VISIBLE; the other callbacks keep the adapter's empty defaults.
 */
package com.tencent.transfer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the result icon when its scale animation starts.
 */
final class ResultImageAnimListener extends AnimatorListenerAdapter {
    final ClientFinishActivity activity;

    ResultImageAnimListener(ClientFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        activity.resultImage.setVisibility(View.VISIBLE);
    }
}
