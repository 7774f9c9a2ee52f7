/*
 * Receives the WiFi connect result for an ApConnector. On success it marks the owner connected,
 * stores the socket IP as the sender address and removes the owner's listener; on failure it
 * clears the flag. Either way it releases one semaphore permit, which wakes the connect loop
 * waiting on that attempt.
 */
package com.tencent.transfer.apps.connect;

import com.tencent.transfer.wifi.TransferController;

import java.util.concurrent.Semaphore;

/**
 * 连接监听
 */
final class ApConnectListener implements TransferController.WifiListener {

    /**
     * ApConnector对象
     */
    final ApConnector owner;

    /**
     * WIFI操作封装对象
     */
    final TransferController connection;

    /**
     * 锁
     */
    final Semaphore latch;

    /**
     * 构造一个ApConnectListener.
     * @param owner ApConnector对象
     * @param connection 操作WIFI对象
     * @param latch 锁
     */
    ApConnectListener(ApConnector owner, TransferController connection, Semaphore latch) {
        this.owner = owner;
        this.connection = connection;
        this.latch = latch;
    }

    @Override
    public final void onWifiResult(boolean successful, String senderId, String androidIp, String socketIp) {
        if (successful) {
            this.owner.connected = true;
            new StringBuilder("ip = ").append(androidIp).append(" port = 8124， ").append(socketIp);
            ApConnector.senderIp = socketIp;
            // owner.listener is this object once connect() registers it, so later results no
            // longer arrive here.
            this.connection.removeWifiListener(this.owner.listener);
        } else {
            this.owner.connected = false;
        }
        this.latch.release();
    }
}
