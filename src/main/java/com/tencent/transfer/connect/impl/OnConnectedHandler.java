/*
 * Runs an ActionListener when the session reports a type 2 message; other types are dropped
 * without any callback.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;
import com.tencent.transfer.connect.listener.ActionListener;

final class OnConnectedHandler implements ConnectMessageCallback {

    final ConnectController controller;
    final ActionListener action;

    OnConnectedHandler(ConnectController controller, ActionListener action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onMessage(ConnectMessage result) {

        new StringBuilder("onConnectResult ").append(result);

        // Unlike ConnectStatusHandler, this class signals no failure, so a caller waiting for the
        // action hears nothing about other types.
        if (result.type == 2) {

            action.onAction();
        }
    }
}
