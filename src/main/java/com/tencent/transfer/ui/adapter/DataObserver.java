/*
 * Forwards each full data-set change of a ReceivedAppAdapter2 to its count listener with the
 * current item count; the adapter's constructor registers it.
 */
package com.tencent.transfer.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Reports the adapter's item count whenever its data changes. */
final class DataObserver extends RecyclerView.AdapterDataObserver {
    final ReceivedAppAdapter2 adapter;

    DataObserver(ReceivedAppAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * RecyclerView routes only notifyDataSetChanged here, so notifyItemChanged calls in the
     * adapter do not trigger a count report.
     */
    @Override
    public final void onChanged() {
        if (this.adapter.countListener != null) {
            this.adapter.countListener.onCountChanged(this.adapter.getItemCount());
        }
    }
}
