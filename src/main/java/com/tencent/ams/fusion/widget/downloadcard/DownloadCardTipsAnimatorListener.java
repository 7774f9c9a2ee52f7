package com.tencent.ams.fusion.widget.downloadcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DownloadCardTipsAnimatorListener extends AnimatorListenerAdapter {
    final DownloadCardView cardView;

    DownloadCardTipsAnimatorListener(DownloadCardView cardView) {
        this.cardView = cardView;
    }

    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * INVISIBLE keeps the tip's layout space. Clearing the text stops stale text from showing
     * on the next start.
     */
    public void onAnimationEnd(Animator animation) {
        this.cardView.mTipsView.setText("");
        this.cardView.mTipsView.setVisibility(View.INVISIBLE);
    }

    public void onAnimationStart(Animator animation) {
        this.cardView.mTipsView.setVisibility(View.VISIBLE);
    }
}
