/*
 * Forwards taps on a FourMediaAdapter checkbox to the listener's onCheckClick. It reads the row
 * position from the Integer tag that getView stored on the checkbox.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    final FourMediaAdapter adapter;

    CheckClickListener(FourMediaAdapter fourMediaAdapter) {
        this.adapter = fourMediaAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        if (this.adapter.listener != null) {
            this.adapter.listener.onCheckClick(intValue, view, this.adapter.getItem(intValue));
        }
    }
}
