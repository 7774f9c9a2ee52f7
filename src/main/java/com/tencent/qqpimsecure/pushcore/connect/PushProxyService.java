/*
 * A bound service that exposes the IPushConnection binder to client processes. onCreate
 * initialises PushUtils, takes the shared PushCore from ConnectManager and attaches a
 * ServiceListener to it. Binder calls on ProxyStub forward registration, unregistration and
 * requests to that core. onDestroy releases the core.
 */
package com.tencent.qqpimsecure.pushcore.connect;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.tencent.qqpimsecure.pushcore.IPushClient;
import com.tencent.qqpimsecure.pushcore.IPushConnection;
import com.tencent.qqpimsecure.pushcore.common.PushUtils;

public class PushProxyService extends Service {
    private PushCore core;
    private PushListener listener;
    /**
     * RemoteCallbackList drops a client automatically when that client's process dies.
     */
    class ProxyStub extends IPushConnection.Stub {
        RemoteCallbackList<IPushClient> mClients;

        private ProxyStub() {
            super();
            this.mClients = new RemoteCallbackList<>();
        }

        @Override
        public void registerClient(IPushClient client) throws RemoteException {
            this.mClients.register(client);
            // The core is notified after each registration. Each unregistration notifies it in the
            // same way.
            core.onRegister();
        }

        @Override
        public void sendRequest(int type, int[] ids, Bundle data, Bundle extra) throws RemoteException {
            core.sendRequest(type, ids, data, extra);
        }

        @Override
        public void unRegisterClient(IPushClient client) throws RemoteException {
            this.mClients.unregister(client);
            core.onUnregister();
        }
    }

    ProxyStub proxyStub;
    public PushProxyService() {
        super();
        this.listener = new ServiceListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One stub is reused across binds until onUnbind or onDestroy clears it. The next bind
        // then creates a fresh one.
        if(this.proxyStub == null) {
            this.proxyStub = new ProxyStub();
        }

        return this.proxyStub;
    }

    @Override
    public void onCreate() {
        PushUtils.init(this.getApplicationContext());
        ConnectManager manager = ConnectManager.getInstance();
        this.core = manager.getCore();
        this.core.addListener(this.listener);
    }

    @Override
    public void onDestroy() {
        this.proxyStub = null;
        this.core.release();
        this.core = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 2 is START_NOT_STICKY: if the system kills the service, it does not recreate it unless a
        // new start request arrives.
        return 2;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        this.proxyStub = null;
        return super.onUnbind(intent);
    }
}
