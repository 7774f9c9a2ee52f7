/*
 * Handles a row tap for SoftListAdapter. It reads the position stored under the key
 * R.layout.one_soft_list_layout and, if the adapter has an OnItemActionListener, passes it the
 * position, the view and the item from getItem. Views without an Integer under that key are
 * ignored.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.R;

final class SoftListItemClickListener implements View.OnClickListener {
    final SoftListAdapter adapter;

    SoftListItemClickListener(SoftListAdapter p) {
        this.adapter = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Object tag = v.getTag(R.layout.one_soft_list_layout);
        if (tag instanceof Integer) {
            int i = ((Integer) tag).intValue();
            if (this.adapter.listener != null) {
                this.adapter.listener.onCheckClick(i, v, this.adapter.getItem(i));
            }
        }
    }
}
