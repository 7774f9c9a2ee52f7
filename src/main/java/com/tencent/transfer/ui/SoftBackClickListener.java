package com.tencent.transfer.ui;

import android.view.View;

/**
 * Back from the app list keeps the pack screen's earlier selection.
 */
final class SoftBackClickListener implements View.OnClickListener {
    final SoftListActivity activity;

    SoftBackClickListener(SoftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
