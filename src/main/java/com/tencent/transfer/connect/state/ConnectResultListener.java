/*
 * Forwards socket client results from a SocketConnector to the ServiceConnectStrategy that created
 * it. Each result reports statistics and then sends a ConnectMessage on the owner's callback: type
 * 2 when connected, type 3 on a disconnect or an error.
 */
package com.tencent.transfer.connect.state;

import com.tencent.transfer.background.socketclient.ClientController.ClientListener;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;

final class ConnectResultListener implements ClientListener {
    final ServiceConnectStrategy owner;

    ConnectResultListener(ServiceConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected() {
        StatReporter.reportCount(90700);
        // The session value picks which extra count is reported; values other than 1 or 0 add
        // none.
        int sessionState = ApConnectManager.getInstance().getSessionId();
        if (sessionState == 1) {
            StatReporter.reportCount(90917);
        } else if (sessionState == 0) {
            StatReporter.reportCount(90919);
        }
        owner.callback.onMessage(new ConnectMessage(2));
    }

    @Override
    public void onDisconnected() {
        owner.callback.onMessage(new ConnectMessage(3));
    }

    @Override
    public void onError(int resultCode, String exception) {
        new StringBuilder("connectFail : resultCode : ").append(resultCode).append("  exception : ").append(exception);
        // The exception text goes through nullToEmpty before it is reported, then the failure is
        // signalled as type 3.
        StatReporter.reportString(90467, StringUtil.nullToEmpty(exception));
        owner.callback.onMessage(new ConnectMessage(3));
    }
}
