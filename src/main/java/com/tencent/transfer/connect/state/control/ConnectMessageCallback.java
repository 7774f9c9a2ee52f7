package com.tencent.transfer.connect.state.control;

/**
 * The interface to handle connection message
 */
public interface ConnectMessageCallback {
    /**
     * On receiving message on connecting
     * @param msg The message
     */
    void onMessage(final ConnectMessage msg);
}
