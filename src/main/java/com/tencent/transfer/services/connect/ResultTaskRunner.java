/*
 * Implements the retry policy's reachability check by delegating to ApSettings, and its connect
 * step by registering itself as the ApSettings observer and then blocking on a timeout queue for
 * the result.
 */
package com.tencent.transfer.services.connect;

import com.tencent.transfer.apps.connect.ApSettings;
import com.tencent.transfer.apps.connect.ConnectObserver;

import com.tencent.wscl.wsframework.services.sys.background.BlockingTimeoutQueue;

/**
 * 检测目标设备是否可访问，同时监听与目标设备的连接是否成功
 * <p/>
 */
public final class ResultTaskRunner implements ConnectObserver, RetryPolicy
{
    ApSettings checker = new ApSettings();
    BlockingTimeoutQueue background = new BlockingTimeoutQueue();

    @Override
    public final boolean isReachable() {
        return ApSettings.isTargetReachable();
    }

    @Override
    public final int connect() {
        background.clear();
        background.useLongTimeout();
        checker.setObserver(this);
        // this will block until connected. or timeout
        Boolean result = (Boolean) background.poll();
        // Only a queued Boolean true gives 0; a null result from the poll or false both give -1.
        return (result != null && result.booleanValue() == true) ? 0 : -1;
    }
}
