/*
 * Defers a transfer status update: when run, it passes the activity and the Message's obj, cast to
 * TransferStatusMsg, to ShiftingActivity.handleStatusMessage. An obj of any other type makes the
 * cast throw ClassCastException.
 */
package com.tencent.transfer.ui.module.shift;

import android.os.Message;

import com.tencent.transfer.sdk.access.TransferStatusMsg;

final class TransferStatusRunnable implements Runnable {
    final ShiftingActivity.ActivityHandler handler;
    final ShiftingActivity activity;
    final Message message;

    TransferStatusRunnable(ShiftingActivity.ActivityHandler handler, ShiftingActivity activity, Message message) {
        this.handler = handler;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ShiftingActivity.handleStatusMessage(activity, (TransferStatusMsg) message.obj);
    }
}
