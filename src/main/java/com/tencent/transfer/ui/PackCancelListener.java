/*
 * Cancel click on the pack screen. It disconnects the transfer before finishing the activity, so
 * the connection is torn down before the screen closes.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class PackCancelListener implements View.OnClickListener {
    final PackActivity activity;

    PackCancelListener(PackActivity packActivity) {
        this.activity = packActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.disconnectTransfer();
        this.activity.finish();
    }
}
