/*
 * Hands the TransferStatusMsg carried in a Message's obj field to the activity's
 * handleImportStatus.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.os.Message;

import com.tencent.transfer.sdk.access.TransferStatusMsg;

final class StatusMessageRunnable implements Runnable {
    final FinishActivity activity;
    final Message message;

    StatusMessageRunnable(FinishActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException if obj holds any other type. A null obj is passed on
        // as null.
        TransferStatusMsg msg = (TransferStatusMsg) this.message.obj;
        this.activity.handleImportStatus(msg);
    }
}
