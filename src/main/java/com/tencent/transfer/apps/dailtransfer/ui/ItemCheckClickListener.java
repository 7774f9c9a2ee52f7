package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.item.TransferItem;

/**
 * Checkbox click on a row; forwards the position and item captured at bind time to the adapter's
 * listener.
 */
final class ItemCheckClickListener implements View.OnClickListener {

    final OtherDataFragment.OtherDataAdapter adapter;
    final int position;
    final TransferItem item;

    ItemCheckClickListener(OtherDataFragment.OtherDataAdapter adapter,
                           int position,
                           TransferItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onCheckClick(position, v, item);
    }
}
