/*
 * Forwards taps on a MusicRecyclerAdapter row to onItemClick. It takes the position from the keyed
 * tag set in onBindViewHolder.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.R;

final class RecyclerRowClickListener implements View.OnClickListener {
    final MusicRecyclerAdapter adapter;

    RecyclerRowClickListener(MusicRecyclerAdapter musicRecyclerAdapter) {
        this.adapter = musicRecyclerAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object tag = view.getTag(R.layout.one_soft_list_layout);
        // A missing or non-Integer keyed tag makes the tap a no-op, so no list lookup happens.
        if (tag != null && (tag instanceof Integer)) {
            int intValue = ((Integer) tag).intValue();
            if (this.adapter.listener != null) {
                this.adapter.listener.onItemClick(intValue, view, this.adapter.items.get(intValue));
            }
        }
    }
}
