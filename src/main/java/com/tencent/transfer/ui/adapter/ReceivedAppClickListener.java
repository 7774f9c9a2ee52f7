/*
 * Forwards a tap on a view with id item_received_app_item to ReceivedAppAdapter2.onItemClick,
 * passing the Integer position tag; taps on views with any other id are ignored.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.R;

final class ReceivedAppClickListener implements View.OnClickListener {
    final ReceivedAppAdapter2 adapter;

    ReceivedAppClickListener(ReceivedAppAdapter2 p) {
        this.adapter = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_received_app_item) {
            this.adapter.onItemClick(((Integer) v.getTag()).intValue());
        }
    }
}
