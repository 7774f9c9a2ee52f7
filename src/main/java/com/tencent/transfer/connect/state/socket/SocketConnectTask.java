/*
 * Runs on its own thread for SocketConnector. It waits for the network, then creates the owner's
 * client if needed and connects it to the given address using the owner's listener.
 */
package com.tencent.transfer.connect.state.socket;

import android.text.TextUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.background.socketclient.SocketClient;
import com.tencent.wscl.network.NetworkUtils;

final class SocketConnectTask implements Runnable {
    final SocketConnector owner;
    final String ip;
    final int port;

    SocketConnectTask(SocketConnector owner, String ip, int port) {
        this.owner = owner;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public final void run() {
        // Wait up to 10 seconds for the network to become available
        long maxAttempts = 10000;
        // Sleeps 500 ms per round for at most 20 rounds (l = 0 to 9500 in steps of 500), about 10
        // s, leaving early once the network is available; an interrupt is printed and the loop
        // goes on.
        for (long l = 0; l < maxAttempts; l += 500) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (NetworkUtils.isNetworkAvailable(SdkGlobals.appContext)) {
                break;
            }
        }
        try {
            // A further 200 ms pause follows whether the network came up or not.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        new StringBuilder("开始连接socket:").append(ip).append(":").append(port);

        // Locked on the owner, as disconnect is, so a disconnect either comes first and ends the
        // task here or finds the client already set and disconnects it.
        synchronized (owner) {
            if (owner.disconnected) {
                return;
            }
            if (owner.socket == null) {
                owner.socket = new SocketClient();
            }
        }
        // A null or empty ip skips the connect and leaves the client unconnected.
        if (!TextUtils.isEmpty(ip)) {
            owner.socket.setListener(owner.listener);
            owner.socket.connect2(ip, port);
            new StringBuilder("startSocketConnect connect ip:")
                    .append(ip)
                    .append(" port: ").append(port);
        }
    }
}
