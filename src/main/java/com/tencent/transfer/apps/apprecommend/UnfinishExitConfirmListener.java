/*
 * Dialog listener that ignores which button was pressed: it calls startDownload(true) and then
 * finishes the activity, mirroring UnfinishExitCancelListener, which passes false.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.DialogInterface;

final class UnfinishExitConfirmListener implements DialogInterface.OnClickListener {
    final AppRecommendForUnfinishTransferActivity activity;

    UnfinishExitConfirmListener(AppRecommendForUnfinishTransferActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startDownload(true);
        this.activity.finish();
    }
}
