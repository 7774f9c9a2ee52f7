/*
 * Done listener that ConnectManager.onCompletion passes to the controller's start. When the
 * controller reports done, it runs the queued task; a null task is ignored.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.listener.CompletionListener;
import com.tencent.transfer.wifi.TransferController;

final class ConnectStartCallback implements TransferController.DoneListener {
    final ConnectManager manager;
    final CompletionListener listener;

    ConnectStartCallback(ConnectManager manager, CompletionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onDone() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
