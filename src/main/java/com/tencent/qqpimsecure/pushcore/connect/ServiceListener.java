/*
 * PushListener that relays each core request over the service's RemoteCallbackList of clients;
 * nothing is sent while the service has no stub.
 */
package com.tencent.qqpimsecure.pushcore.connect;

import android.os.Bundle;
import android.os.RemoteException;

/** Sends each request of the push core on to every client registered with the service. */
class ServiceListener implements PushListener {
    private final PushProxyService service;

    ServiceListener(PushProxyService service) {
        this.service = service;
    }

    @Override
    public void onRequest(int type, int[] ids, Bundle data, Bundle extra) {
        PushProxyService.ProxyStub stub = service.proxyStub;
        if (stub == null) {
            return;
        }
        // beginBroadcast takes a snapshot of the clients and must be paired with finishBroadcast,
        // hence the finally. A client that fails is logged and the loop goes on.
        int count = stub.mClients.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    stub.mClients.getBroadcastItem(i).sendRequest(type, ids, data, extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            stub.mClients.finishBroadcast();
        }
    }
}
