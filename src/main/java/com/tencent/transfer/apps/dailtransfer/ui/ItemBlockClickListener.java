/*
 * Bound to a row's body in getView. It forwards the position and item captured at bind time to the
 * adapter's listener. In OtherDataFragment that listener is OtherDataItemCallback, which treats a
 * row click like a checkbox click.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.dataline.TransferItem;

final class ItemBlockClickListener implements View.OnClickListener {

    final OtherDataFragment.OtherDataAdapter adapter;
    final int position;
    final TransferItem item;

    ItemBlockClickListener(OtherDataFragment.OtherDataAdapter adapter,
                           int position,
                           TransferItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onItemClick(position, v, item);
    }
}
