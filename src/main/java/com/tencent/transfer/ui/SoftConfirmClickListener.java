package com.tencent.transfer.ui;

import android.view.View;

/**
 * "确定" of the app list hands the selected apps to the pack screen.
 */
final class SoftConfirmClickListener implements View.OnClickListener {
    final SoftListActivity activity;

    SoftConfirmClickListener(SoftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoftListActivity.openPackPage(activity);
    }
}
