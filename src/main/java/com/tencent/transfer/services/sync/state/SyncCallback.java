/*
 * Callback contract for sync progress: lifecycle events (start, end, cancel, error), per-packet
 * send and receive reports for a data type, and a final success or failure result per data type.
 */
package com.tencent.transfer.services.sync.state;

import com.tencent.transfer.services.engine.TransferConstants;

/**
 * 同步状态回调接口
 */
public interface SyncCallback {

    /**
     * 返回数据的状态结果
     */
    public enum DataResult {
        EDATA_SUCC,
        EDATA_FAILED
    }

    void onSyncStart();

    void onPacketReceived(TransferConstants.DataType dt);

    void onPacketSent(TransferConstants.DataType dt, int successAmount, int totalAmount, int weight, int err, String msg);

    /**
     * Carries the same values as onPacketSent plus a retry value.
     */
    void onPacketSentWithRetry(TransferConstants.DataType dt, int successAmount, int totalAmount, int weight, int err, String msg, int retry);

    /**
     * flag gives the outcome for dt; failureAmount and dataAmount give the failed and total item
     * counts behind it.
     */
    void onDataResult(TransferConstants.DataType dt, DataResult flag, int failureAmount, int dataAmount);

    void onSyncEnd();

    void onSyncCancel();

    void onSyncError();

}
