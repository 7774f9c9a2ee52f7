/*
 * An Android Service whose binder is a Messenger. Bound clients send Messages to it, and
 * IncomingMessageHandler passes each one to a MessageDispatcher that is created on the first
 * message. The handler holds the service only through a weak reference, so messages that arrive
 * after the service has been collected are dropped. onDestroy drops the dispatcher, and any later
 * message builds a new one.
 */
package com.tencent.wscl.wsframework.services.sys.background;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.qqpim.service.ServiceHelper;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageDispatcher;

import java.lang.ref.WeakReference;

/**
 * 后台处理服务，需要与其对应的服务调用组合处理数据
 *
 */

public class WsBackgroundService extends Service {
    /**
     * Each service instance has one Messenger, and onBind returns that Messenger's binder, so
     * every bound client talks to the same handler.
     */
    final Messenger messenger = new Messenger(new IncomingMessageHandler(this));
    private MessageDispatcher backend;

    @Override
    public int onStartCommand(Intent intent,int flags, int startId) {
        ServiceHelper.startForegroundIfNeeded(intent, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Deprecated
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the dispatcher here means a message handled after destruction creates a fresh
        // MessageDispatcher instead of reusing the old one.
        backend = null;
        super.onDestroy();
    }

    /**
     * Handler of incoming messages from bound clients.
     */
    static final class IncomingMessageHandler extends Handler {

        /**
         * Overrides dispatchMessage rather than handleMessage, so every message, including one
         * with a callback set, goes to the dispatcher.
         */
        @Override
        public final void dispatchMessage(Message message)
        {
            new StringBuilder("receive background msg what = ").append(message.what).append(" arg1 = ").append(message.arg1).append(" arg2 = ").append(message.arg2);
            // A collected service yields null, and the message is then ignored.
            WsBackgroundService service = serviceRef.get();
            if (service == null) {
                return;
            }
            if (service.backend == null) {
                // Created lazily on the handler's thread on first use, not in onCreate.
                service.backend = new MessageDispatcher();
            }
            service.backend.dispatchMessage(message);
        }

        IncomingMessageHandler(WsBackgroundService wsBackgroundService) {
            serviceRef = new WeakReference<WsBackgroundService>(wsBackgroundService);
        }

        WeakReference<WsBackgroundService> serviceRef;
    }
}
