package com.tencent.transfer.ui;

import android.view.View;

/** The similar photos' back button closes the screen. */
final class SimilarBackClickListener implements View.OnClickListener {
    final SimilarActivity activity;

    SimilarBackClickListener(SimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
