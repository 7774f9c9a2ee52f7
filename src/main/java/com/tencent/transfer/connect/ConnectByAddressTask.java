/*
 * Deferred step for ConnectManager.onPair. When the transfer controller is not running, this task
 * is handed to onCompletion. Once the controller reports done, it resumes pairing by calling
 * connectByAddress with the saved code, helper and listener.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.listener.CompletionListener;
import com.tencent.transfer.connect.listener.ResultListener;
import com.tencent.transfer.connlogic.HotspotHelper;

final class ConnectByAddressTask implements CompletionListener {
    final ConnectManager manager;
    final String address;
    final HotspotHelper helper;
    final ResultListener listener;

    ConnectByAddressTask(ConnectManager manager, String address, HotspotHelper helper, ResultListener listener) {
        this.manager = manager;
        this.address = address;
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        manager.connectByAddress(address, helper, listener);
    }
}
