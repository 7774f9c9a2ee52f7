package com.tencent.transfer.ui;

import android.view.View;

/** Hides the similar photos' tip a while after it was shown. */
final class TipHideRunnable implements Runnable {
    final SimilarActivity activity;

    TipHideRunnable(SimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tipBox.setVisibility(View.GONE);
    }
}
