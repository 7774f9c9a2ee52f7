package com.tencent.transfer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the ticket has folded away: hides it, gives it back its scale and shows the result again.
 */
final class TicketHideAnimListener extends AnimatorListenerAdapter {
    final ClientFinishActivity activity;
    final float scaleY;

    TicketHideAnimListener(ClientFinishActivity activity, float scaleY) {
        this.activity = activity;
        this.scaleY = scaleY;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.dataScrollView.setVisibility(View.GONE);
        activity.dataScrollView.setScaleY(scaleY);
        activity.bubbleBg.setVisibility(View.VISIBLE);
        activity.resultImage.setVisibility(View.VISIBLE);
        activity.resultTextView.setVisibility(View.VISIBLE);
        activity.subResultTextView.setVisibility(View.VISIBLE);
    }
}
