package com.tencent.transfer.apps.dailtransfer.ui;

/**
 * PictureFragment reports its selection only while a callback is set.
 */
public interface TransferCallbackAware {

    /**
     * Set transfer callback to notify context.
     */
    void setTransferCallback(TransferSelectionCallback callback);
}
