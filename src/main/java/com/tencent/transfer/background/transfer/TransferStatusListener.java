/*
 * Receives each status message that TransferManagerImpl forwards from the transfer engine.
 */
package com.tencent.transfer.background.transfer;

import com.tencent.transfer.sdk.access.TransferStatusMsg;

/**
 * 底层引擎反馈消息
 */
public interface TransferStatusListener {

    public void onStatus(final TransferStatusMsg msg);
}
