/*
 * Slides the hint's content view in from above when the dialog is shown: it starts one view-height
 * up and animates to its laid-out place in 300 ms.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

/**
 * The hint slides down from the top edge when shown.
 */
final class WifiHintShowListener implements DialogInterface.OnShowListener {
    final WifiHintDialog dialog;

    WifiHintShowListener(WifiHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface d) {
        if (dialog.contentView == null) {
            return;
        }
        // Before layout the height reads 0, so 80 dp is used instead; at density 2 that is 160 px.
        float height = dialog.contentView.getHeight() > 0 ? dialog.contentView.getHeight()
                : dialog.contentView.getResources().getDisplayMetrics().density * 80;
        dialog.contentView.setTranslationY(-height);
        dialog.contentView.animate().translationY(0).setDuration(300L).start();
    }
}
