/*
 * Dialog listener that, for any button, calls startDownload(false) and then closes the
 * unfinished-transfer screen; UnfinishExitConfirmListener does the same with true.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.DialogInterface;

final class UnfinishExitCancelListener implements DialogInterface.OnClickListener {
    final AppRecommendForUnfinishTransferActivity activity;

    UnfinishExitCancelListener(AppRecommendForUnfinishTransferActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startDownload(false);
        this.activity.finish();
    }
}
