/*
 * Handles checkbox taps in SoftRecyclerAdapter. It reads the position stored under the key
 * R.layout.one_soft_list_layout and passes the position, the view and the item to the adapter's
 * OnItemActionListener, if one is set. Views without an Integer under that key are ignored.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.R;

final class SoftItemClickListener implements View.OnClickListener {
    final SoftRecyclerAdapter adapter;

    SoftItemClickListener(SoftRecyclerAdapter p) {
        this.adapter = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Object tag = v.getTag(R.layout.one_soft_list_layout);
        if (tag != null && (tag instanceof Integer)) {
            int p = ((Integer) tag).intValue();
            if (this.adapter.listener != null) {
                this.adapter.listener.onCheckClick(p, v, this.adapter.items.get(p));
            }
        }
    }
}
