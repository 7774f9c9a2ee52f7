/*
 * Handles a tap on any row of AppRecommendAdapter. It reads the row position from the view's tag,
 * flips that item's checked flag and redraws only that row. It then recounts every checked item
 * and reports the count and the total to the adapter's selection listener, if one is set.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.apps.apprecommend.RecommendItem;

import java.util.Iterator;

final class AppCheckClickListener implements View.OnClickListener {
    final AppRecommendAdapter listener;

    AppCheckClickListener(AppRecommendAdapter p) {
        this.listener = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The tag is the Integer that onBindViewHolder stored; a view without that tag would fail
        // at this unboxing.
        int position = ((Integer) v.getTag()).intValue();
        boolean checked = this.listener.items.get(position).checked;
        this.listener.items.get(position).checked = !checked;
        this.listener.notifyItemChanged(position);
        int selectedCount = 0;
        Iterator it = this.listener.items.iterator();
        while (it.hasNext()) {
            if (((RecommendItem) it.next()).checked) {
                selectedCount++;
            }
        }
        if (this.listener.listener != null) {
            this.listener.listener.onSelectionChanged(selectedCount, this.listener.items.size());
        }
    }
}
