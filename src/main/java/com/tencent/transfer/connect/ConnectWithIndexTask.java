/*
 * Deferred step for ConnectManager.onRequest. When the transfer controller is not running, the
 * request is queued through onCompletion. The task later calls connectWithStrategy with the saved
 * state, helper and listener, as the running path would have done directly.
 */
package com.tencent.transfer.connect;

import com.tencent.transfer.connect.listener.CompletionListener;
import com.tencent.transfer.connect.listener.StatusListener;
import com.tencent.transfer.connlogic.HotspotHelper;

final class ConnectWithIndexTask implements CompletionListener {
    final ConnectManager manager;
    final int type;
    final HotspotHelper helper;
    final StatusListener listener;

    ConnectWithIndexTask(ConnectManager manager, int type, HotspotHelper helper, StatusListener listener) {
        this.manager = manager;
        this.type = type;
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        manager.connectWithStrategy(type, helper, listener);
    }
}
