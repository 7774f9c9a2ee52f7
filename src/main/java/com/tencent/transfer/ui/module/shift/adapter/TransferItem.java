/*
 * Mutable row model for one data type, read by TransferItemAdapter: state picks how the row is
 * drawn (0 to 6), and current and sum hold progress counts, with sum 0 treated as no known total.
 */
package com.tencent.transfer.ui.module.shift.adapter;

import com.tencent.transfer.sdk.access.UTransferDataType;

public final class TransferItem {
    public int index;
    public UTransferDataType dataType;
    public String title = "";
    public int state = 0;
    public int current = 0;
    public int sum = 0;
    public int fileType;
    public int iconRes; // Res ID

    public TransferItem(UTransferDataType dataType, String title, int iconRes, int sum) {
        this.title = title;
        this.iconRes = iconRes;
        this.sum = sum;
        this.dataType = dataType;
    }
}
