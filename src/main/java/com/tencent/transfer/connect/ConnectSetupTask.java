/*
 * Deferred step of ConnectManager.onConnectionChanged. After the transfer controller restarts, it
 * asks that controller to open Wi-Fi and reports through ConnectSetupCallback, which reads this
 * task's helper.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.listener.CompletionListener;
import com.tencent.transfer.connlogic.HotspotHelper;

final class ConnectSetupTask implements CompletionListener {
    final ConnectManager manager;
    final HotspotHelper helper;

    ConnectSetupTask(ConnectManager manager, HotspotHelper helper) {
        this.manager = manager;
        this.helper = helper;
    }

    @Override
    public final void onComplete() {
        this.manager.networkManager.openWifi(new ConnectSetupCallback(this));
    }
}
