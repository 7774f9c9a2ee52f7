/*
 * Orders transfer list items, smallest first, by the flag value DataTypeMask gives for each item's
 * converted data type.
 */
package com.tencent.transfer.ui.module.shift;

import com.tencent.transfer.sdk.access.TypeUtil;
import com.tencent.transfer.services.sync.command.DataTypeMask;
import com.tencent.transfer.ui.module.shift.adapter.TransferItem;

import java.util.Comparator;

final class ItemComparator implements Comparator<TransferItem> {
    final ShiftingActivity activity;

    ItemComparator(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(TransferItem item1, TransferItem item2) {
        int transDataType1 = DataTypeMask.toFlag(TypeUtil.convertDataType(item1.dataType));
        int transDataType2 = DataTypeMask.toFlag(TypeUtil.convertDataType(item2.dataType));
        // The result is negative when the first item's flag is smaller, e.g. flags 1 and 4 give -3
        // and put the first item earlier; equal flags give 0.
        return transDataType1 - transDataType2;
    }
}
