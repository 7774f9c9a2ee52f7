/*
 * Abstract base for connection logic: subclasses supply a plain connect, joining a named access
 * point with a password, and connecting from a receiver's ConnectResult, with the last two
 * reporting through a ConnectCallback.
 */
package com.tencent.transfer.connect.logic.connect;

import com.tencent.transfer.connect.ConnectResult;
import com.tencent.transfer.connect.logic.connect.access.ConnectCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseConnectLogic {

    /**
     * With SOURCE retention, this marker is dropped at compile time and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CONNECT_TYPE {
    }

    private int connectType = 0;

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public abstract void connect();

    public abstract void connectToAp(String ssid, String password, ConnectCallback callback);

    public abstract void connectWithReceiver(ConnectResult connectResult,
                                             ConnectCallback connectCallback);
}
