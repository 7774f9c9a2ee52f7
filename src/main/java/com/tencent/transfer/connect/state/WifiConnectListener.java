/*
 * Receives local socket server events for a WifiConnectStrategy and maps them to ConnectMessages
 * on the owner's callback. An accepted client gives type 2, a failed connect or a data error gives
 * type 3, and a closed socket gives nothing. Before an accepted client is signalled, counts are
 * reported: fallback mode picks different ones, and otherwise they depend on 5G support, the
 * session value and the signal level. Every forward checks the callback for null, since the
 * owner's stop leaves it set but it may never have been assigned.
 */
package com.tencent.transfer.connect.state;

import com.tencent.transfer.apps.ap5G.support.Ap5GSupport;
import com.tencent.transfer.background.socketserver.ServerController;
import com.tencent.transfer.bluetooth.a.WifiHelper;
import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;

final class WifiConnectListener implements ServerController.ServerListener {
    final WifiConnectStrategy owner;

    WifiConnectListener(WifiConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public final void onClientAccepted() {
        // Fallback mode reports a single count and skips every other count below.
        if (owner.fallback) {
            StatReporter.reportCount(90673);
        } else {
            StatReporter.reportCount(90191);

            // The active check runs only when 5G support is enabled.
            if (Ap5GSupport.getEnabled()) {
                StatReporter.reportCount(91337);
                if (Ap5GSupport.getActive()) {
                    StatReporter.reportCount(91325);
                } else {
                    StatReporter.reportCount(91326);
                }
            }

            // The signal level is read only for session value 1; levels other than 3 or 4 add no
            // count.
            int sessionState = ApConnectManager.getInstance().getSessionId();
            if (sessionState == 0) {
                StatReporter.reportCount(90910);
            } else if (sessionState == 1) {
                StatReporter.reportCount(90909);
                int connectState = WifiHelper.getSnapshot().signalLevel;
                if (connectState == 3) {
                    StatReporter.reportCount(90935);
                } else if (connectState == 4) {
                    StatReporter.reportCount(90934);
                }
            }
        }
        if (owner.callback != null) {
            owner.callback.onMessage(new ConnectMessage(2));
        }
    }

    @Override
    public final void onConnectFailed(String exception) {
        // The failure text is reported before the type 3 message.
        StatReporter.reportString(90468, StringUtil.nullToEmpty(exception));
        if (owner.callback != null) {
            owner.callback.onMessage(new ConnectMessage(3));
        }
    }

    @Override
    public final void onDataError(String errorString) {
        if (owner.callback != null) {
            owner.callback.onMessage(new ConnectMessage(3));
        }
    }

    @Override
    public final void onSocketClosed(String info) {
        // Nothing to do when the socket closes
    }
}
