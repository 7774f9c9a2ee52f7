package com.tencent.transfer.ui.adapter;

import com.tencent.transfer.sdk.access.UTransferDataType;

/**
 * One row of a transfer result list: a data type and how many of it arrived.
 */
public class TransferResultItem {
    public UTransferDataType dataType;
    public int count;
}
