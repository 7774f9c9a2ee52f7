/*
 * Posted with the Message an ImportWorkerListener received. On run it passes that message's
 * TransferStatusMsg to ImportingActivity.handleStatusMsg for the listener's activity.
 */
package com.tencent.transfer.ui;

import android.os.Message;

import com.tencent.transfer.sdk.access.TransferStatusMsg;

/**
 * Applies one import status message on the UI thread.
 */
final class ImportMessageRunnable implements Runnable {
    final ImportingActivity.ImportWorkerListener listener;
    final Message message;

    ImportMessageRunnable(ImportingActivity.ImportWorkerListener listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        // A null message, or a payload of any other type, is dropped without notice.
        if (message != null && message.obj instanceof TransferStatusMsg) {
            ImportingActivity.handleStatusMsg(listener.activity, (TransferStatusMsg) message.obj);
        }
    }
}
