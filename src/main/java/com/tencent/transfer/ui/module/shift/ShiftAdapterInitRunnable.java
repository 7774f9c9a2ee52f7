/*
 * Builds a new list adapter over the activity's item list, using the activity and its client-mode
 * flag. It attaches the adapter to the transfer list, replacing any adapter set before.
 */
package com.tencent.transfer.ui.module.shift;

import com.tencent.transfer.ui.module.shift.adapter.TransferItemAdapter;

final class ShiftAdapterInitRunnable implements Runnable {
    final ShiftingActivity activity;

    ShiftAdapterInitRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.listAdapter = new TransferItemAdapter(this.activity.itemList, this.activity, this.activity.isClientMode);
        this.activity.transferList.setAdapter(this.activity.listAdapter);
    }
}
