package com.tencent.qqpimsecure.pushcore.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.qqpimsecure.pushcore.IPushClient;
import com.tencent.qqpimsecure.pushcore.IPushConnection;

/**
 * A process's link to PushProxyService: it registers as a client, and shows what the core sends
 * (type 3 as a notification, type 4 as a push window). After 20 s without a request it unbinds.
 */
public class CoreMsgHandler implements ServiceConnection, Handler.Callback {
    static final int MSG_IDLE = 3;

    final Context context;
    final Handler handler;
    final IPushClient client = new PushClientStub(this);
    IPushConnection connection;
    private boolean bound;

    public CoreMsgHandler(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public void connect() {
        if (!bound) {
            bound = context.bindService(new Intent(context, PushProxyService.class), this, Context.BIND_AUTO_CREATE);
        }
        handler.removeMessages(MSG_IDLE);
        handler.sendEmptyMessageDelayed(MSG_IDLE, 20000L);
    }

    public void disconnect() {
        handler.removeMessages(MSG_IDLE);
        if (connection != null) {
            try {
                connection.unRegisterClient(client);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            connection = null;
        }
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
    }

    /** Hands a request to the core, which sends it on to every client; false when not connected. */
    public boolean sendRequest(int type, int[] ids, Bundle data, Bundle extra) {
        if (connection == null) {
            return false;
        }
        try {
            connection.sendRequest(type, ids, data, extra);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The push bundle of a request: its data with the business and session ids it came with. */
    Bundle processRequest(int businessId, int sessionId, Bundle data) {
        if (data == null) {
            return null;
        }
        Bundle result = new Bundle(data);
        result.putInt("key_business_id", businessId);
        result.putInt("key_session_id", sessionId);
        if (!result.containsKey("key_push_id")) {
            result.putLong("key_push_id", ((long) businessId << 32) | (sessionId & 0xFFFFFFFFL));
        }
        return result;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connection = IPushConnection.Stub.asInterface(service);
        try {
            connection.registerClient(client);
        } catch (RemoteException e) {
            e.printStackTrace();
            connection = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connection = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_IDLE) {
            disconnect();
            return true;
        }
        return false;
    }
}
