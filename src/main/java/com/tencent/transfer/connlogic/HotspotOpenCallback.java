/*
 * Adapter passed to onActionCancelled that reports (true, 0) to the ApCallback whenever the
 * connector calls onAction.
 */
package com.tencent.transfer.connlogic;

import com.tencent.transfer.connect.listener.ActionListener;

final class HotspotOpenCallback implements ActionListener {
    final ApConnectManager manager;
    final ApConnectManager.ApCallback callback;

    HotspotOpenCallback(ApConnectManager manager, ApConnectManager.ApCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        this.callback.onResult(true, 0);
    }
}
