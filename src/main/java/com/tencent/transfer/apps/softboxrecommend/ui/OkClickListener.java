/*
 * Dialog button listener for the softbox recommendation screen whose only action is to dismiss the
 * dialog that was clicked, whichever button was pressed.
 */
package com.tencent.transfer.apps.softboxrecommend.ui;

import android.content.DialogInterface;

/** Closes the softbox storage dialog. */
final class OkClickListener implements DialogInterface.OnClickListener {
    final SoftboxRecommendActivity activity;

    OkClickListener(SoftboxRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
