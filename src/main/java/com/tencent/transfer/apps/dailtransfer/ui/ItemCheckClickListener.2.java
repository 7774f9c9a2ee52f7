package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

/**
 * Forwards check-button clicks with the row position taken from the view tag. It does nothing when
 * no listener is set.
 */
final class ItemCheckClickListener implements View.OnClickListener {

    final AlbumListAdapter adapter;

    ItemCheckClickListener(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int position = (Integer) view.getTag();
        if (adapter.listener != null) {
            adapter.listener.onCheckClick(position, view, adapter.getItem(position));
        }
    }
}
