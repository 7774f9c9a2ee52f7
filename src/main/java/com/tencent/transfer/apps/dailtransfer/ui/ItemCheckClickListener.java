package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.dataline.TransferItem;

/**
 * Checkbox click on a row; forwards the position and item captured at bind time to the adapter's
 * listener. Built on an AlbumListAdapter, it forwards check-button clicks with the row position
 * taken from the view tag instead, and does nothing when no listener is set.
 */
final class ItemCheckClickListener implements View.OnClickListener {

    final OtherDataFragment.OtherDataAdapter adapter;
    final int position;
    final TransferItem item;
    final AlbumListAdapter albumAdapter;

    ItemCheckClickListener(OtherDataFragment.OtherDataAdapter adapter,
                           int position,
                           TransferItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.albumAdapter = null;
    }

    ItemCheckClickListener(AlbumListAdapter adapter) {
        this.adapter = null;
        this.position = -1;
        this.item = null;
        this.albumAdapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (albumAdapter != null) {
            int position = (Integer) v.getTag();
            if (albumAdapter.listener != null) {
                albumAdapter.listener.onCheckClick(position, v, albumAdapter.getItem(position));
            }
            return;
        }
        adapter.listener.onCheckClick(position, v, item);
    }
}
