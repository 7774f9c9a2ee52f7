/*
 * Forwards a tap on an album row to the adapter's OnItemActionListener, with the row position and
 * that row's album item.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    final AlbumListAdapter adapter;

    ItemClickListener(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The position is the Integer tag that getView sets on the row layout at each bind.
        int position = (Integer) view.getTag();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view, adapter.getItem(position));
        }
    }
}
