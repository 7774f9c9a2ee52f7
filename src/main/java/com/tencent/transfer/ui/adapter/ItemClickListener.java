/*
 * Forwards taps on a FourMediaAdapter row layout to the listener's onItemClick. It takes the row
 * position from the Integer tag that getView stored on the view.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final FourMediaAdapter adapter;

    ItemClickListener(FourMediaAdapter fourMediaAdapter) {
        this.adapter = fourMediaAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(intValue, view, this.adapter.getItem(intValue));
        }
    }
}
