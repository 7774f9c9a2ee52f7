/*
 * Close button listener for WifiHintDialog: it holds the dialog it was built with and dismisses it
 * on any click.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class WifiHintCloseListener implements View.OnClickListener {
    final WifiHintDialog dialog;

    WifiHintCloseListener(WifiHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
