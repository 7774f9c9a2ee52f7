package com.tencent.transfer.apps.task;

import com.tencent.transfer.sdk.access.TransferStatusMsg;

/**
 * Receives every status message of a transfer task, the last one being TRANSFER_ALL_END.
 */
public interface TransferTaskListener {
    void onStatus(TransferStatusMsg msg);
}
