package com.tencent.transfer.services.connect;

/**
 * How a dropped transfer connection is brought back: first see whether the peer can still be
 * reached, else reconnect, blocking until it succeeds (0) or fails (-1).
 */
public interface RetryPolicy {

    boolean isReachable();

    int connect();
}
