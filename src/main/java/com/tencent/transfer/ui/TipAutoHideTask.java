package com.tencent.transfer.ui;

import android.view.View;

/** Hides the photo list's tip a while after it was shown. */
final class TipAutoHideTask implements Runnable {
    final DateSortPhotoActivity activity;

    TipAutoHideTask(DateSortPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tipBox.setVisibility(View.GONE);
    }
}
