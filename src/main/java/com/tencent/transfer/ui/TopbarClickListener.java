package com.tencent.transfer.ui;

import android.view.View;

/**
 * Hands title bar taps to the screen's onTopbarClick.
 */
final class TopbarClickListener implements View.OnClickListener {
    final TBaseTopbarActivity activity;

    TopbarClickListener(TBaseTopbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTopbarClick(v);
    }
}
