/*
 * Turns a session message into a ResultListener result: message type 2 reports success with code
 * 0, and any other type reports failure with code 4.
 */
package com.tencent.transfer.connect.impl;

import com.tencent.transfer.connect.state.control.ConnectMessage;
import com.tencent.transfer.connect.state.control.ConnectMessageCallback;
import com.tencent.transfer.connect.listener.ResultListener;

final class ConnectStatusHandler implements ConnectMessageCallback {

    final ConnectController controller;

    final ResultListener listener;

    ConnectStatusHandler(ConnectController controller,
                                ResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onMessage(ConnectMessage message) {

        // Every type other than 2 maps to the same code 4, so the listener cannot tell which type
        // arrived.
        if(message.type != 2) {
            listener.onResult(false, 4);
            return;
        }

        listener.onResult(true,0);
    }

}
