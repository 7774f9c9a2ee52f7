/*
 * Forwards taps on a MusicAdapter choose button to onCheckClick. It reads the position from the
 * Integer tag that getView set on the button.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

final class MusicCheckListener implements View.OnClickListener {
    final MusicAdapter adapter;

    MusicCheckListener(MusicAdapter musicAdapter) {
        this.adapter = musicAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        if (this.adapter.listener != null) {
            this.adapter.listener.onCheckClick(intValue, view, this.adapter.getItem(intValue));
        }
    }
}
