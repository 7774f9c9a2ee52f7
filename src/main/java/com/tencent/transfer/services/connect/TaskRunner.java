/*
 * Implements the retry policy for reaching the peer access point: reachability comes from
 * ApConnector, and connect registers this object as the connector's callback and then uses the
 * connector's own connect result.
 */
package com.tencent.transfer.services.connect;

import com.tencent.transfer.apps.connect.ApConnector;
import com.tencent.transfer.apps.connect.ConnectCallback;
import com.tencent.transfer.usage.StatReporter;

import com.tencent.wscl.wsframework.services.sys.background.BlockingTimeoutQueue;

/**
 * 检测对端AP是否可访问，同时监听对AP的连接是否成功
 * <p/>
 */
public final class TaskRunner implements ConnectCallback, RetryPolicy
{
    ApConnector checker = new ApConnector();
    BlockingTimeoutQueue background = new BlockingTimeoutQueue();

    @Override
    public final boolean isReachable() {
        return ApConnector.isSenderReachable();
    }

    @Override
    public final int connect() {
        background.clear();
        background.useLongTimeout();
        checker.setCallback(this);
        // this will block until connected. or timeout
        if (checker.connect()) {
            // Success and failure each report their own usage counter before returning 0 or -1.
            StatReporter.reportCount(90951);
            return 0;
        }
        StatReporter.reportCount(90952);
        return -1;
    }
}
