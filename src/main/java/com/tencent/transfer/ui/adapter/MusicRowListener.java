/*
 * Forwards taps on a MusicAdapter row to onItemClick. It reads the position from the Integer tag
 * that getView set on the row layout.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

final class MusicRowListener implements View.OnClickListener {
    final MusicAdapter adapter;

    MusicRowListener(MusicAdapter musicAdapter) {
        this.adapter = musicAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(intValue, view, this.adapter.getItem(intValue));
        }
    }
}
