/*
 * Creates a TransferItemAdapter from itemList, the activity and isClientMode, stores it in
 * listAdapter and sets it on transferList, so later refreshes act on this adapter.
 */
package com.tencent.transfer.ui.module.shift;

import com.tencent.transfer.ui.module.shift.adapter.TransferItemAdapter;

final class ShiftAdapterRunnable implements Runnable {
    final ShiftingActivity activity;

    ShiftAdapterRunnable(ShiftingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.listAdapter = new TransferItemAdapter(this.activity.itemList, this.activity, this.activity.isClientMode);
        this.activity.transferList.setAdapter(this.activity.listAdapter);
    }
}
