/*
 * Row data for ImportingAdapter: count, data type and status code.
 */
package com.tencent.transfer.ui.adapter;

import com.tencent.transfer.sdk.access.UTransferDataType;

public final class ImportItem {
    public int count;
    public UTransferDataType type;
    public int status;
}
