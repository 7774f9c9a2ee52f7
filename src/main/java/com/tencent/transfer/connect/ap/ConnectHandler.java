package com.tencent.transfer.connect.ap;

import com.tencent.transfer.connect.ConnectConfig;

/**
 * Connects to the server described by a {@link ConnectConfig} and reports the
 * result to the given listener.
 */
public interface ConnectHandler {
    /**
     * Implementations report the outcome through the listener's onResult instead of a return
     * value.
     */
    void connect(ConnectConfig config, ConnectResultListener listener);
}
