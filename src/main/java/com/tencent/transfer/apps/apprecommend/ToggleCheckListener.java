/*
 * Flips one item's check flag when its check box is tapped; one instance is shared by every row of
 * RecommendAdapter.
 */
package com.tencent.transfer.apps.apprecommend;

import android.view.View;

import java.util.Iterator;

final class ToggleCheckListener implements View.OnClickListener {
    final RecommendAdapter adapter;

    ToggleCheckListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The tag holds the position set at bind time.
        int index = ((Integer) view.getTag()).intValue();
        boolean checked = this.adapter.items.get(index).checked;
        this.adapter.items.get(index).checked = !checked;
        this.adapter.notifyItemChanged(index);
        // Recounts over the whole list instead of adjusting a running total; e.g. three items with
        // one checked gives (1, 3) to the listener.
        int checkedNumber = 0;
        Iterator<RecommendItem> it = this.adapter.items.iterator();
        while (it.hasNext()) {
            if (it.next().checked) {
                checkedNumber++;
            }
        }
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onCheckedCountChanged(checkedNumber, this.adapter.items.size());
        }
    }
}
