package com.tencent.transfer.connect.state;

import com.tencent.transfer.connect.ServerEndpoint;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.socket.SocketConnector;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;

/**
 * Links the service stage to the socket stage of its owning strategy.
 */
final class ServiceConnectCallback implements com.tencent.transfer.connect.ap.ConnectResultListener {
    final ServiceConnectStrategy owner;

    ServiceConnectCallback(ServiceConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public final void onResult(boolean success, ServerEndpoint endpoint, int errorCode) {
        new StringBuilder("android11 serviceConnect...done, success : ").append(success)
                .append("  retCode : ").append(errorCode);
        // On success the socket connects to endpoint.token with endpoint.port; endpoint.host is
        // used only in the reported stat.
        if (success && endpoint != null) {
            new StringBuilder("ip : ").append(endpoint.host).append("  port :  ")
                    .append(endpoint.port).append("  gateway : ").append(endpoint.token);
            String ip = endpoint.host;
            int port = endpoint.port;
            StatReporter.reportCount(90699);
            StatReporter.reportCount(90207);
            StatReporter.reportString(90469, StringUtil.nullToEmpty(ip) + "|" + Integer.toString(port));
            // A stop clears the callback, so a success that comes after it opens no socket. The new
            // connector replaces any earlier one on the owner, which is disconnected first, and the
            // new one is the one stop will disconnect.
            if (owner.callback == null) {
                return;
            }
            if (owner.connector != null) {
                owner.connector.disconnect();
            }
            owner.connector = new SocketConnector(new ConnectResultListener(owner));
            owner.connector.connect(endpoint.token, endpoint.port);
        } else {
            // Failures with any code other than 103 send no message to the callback.
            if (errorCode == 103 && owner.callback != null) {
                owner.callback.onMessage(new ConnectMessage(3));
            }
        }
    }
}
