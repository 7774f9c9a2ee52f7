/*
 * Deferred step for ConnectManager.onActionReady and onActionCancelled. After the transfer
 * controller restarts, it passes the saved action listener to the Wi-Fi controller's
 * connectWithAction, as the running path does directly.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.listener.ActionListener;
import com.tencent.transfer.connect.listener.CompletionListener;

final class ResultNotifyTask implements CompletionListener {
    final ConnectManager manager;
    final ActionListener listener;

    ResultNotifyTask(ConnectManager manager, ActionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        manager.wifiController.connectWithAction(listener);
    }
}
