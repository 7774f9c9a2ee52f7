/*
 * Toggles one SoftRecord in ReceivedAppAdapter when its checkbox is tapped. It reads the position
 * from the view's Integer tag and redraws only that row. It then recounts all records so the
 * listener gets the checked count and the total, for example (2, 7).
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import java.util.Iterator;

final class ReceivedAppCheckListener implements View.OnClickListener {
    final ReceivedAppAdapter adapter;

    ReceivedAppCheckListener(ReceivedAppAdapter p) {
        this.adapter = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        boolean selected = this.adapter.items.get(position).checked;
        this.adapter.items.get(position).checked = !selected;
        this.adapter.notifyItemChanged(position);
        int selectedCount = 0;
        Iterator<SoftRecord> it = this.adapter.items.iterator();
        while (it.hasNext()) {
            if (it.next().checked) {
                selectedCount++;
            }
        }
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelectionChanged(selectedCount, this.adapter.items.size());
        }
    }
}
