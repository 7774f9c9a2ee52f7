/*
 * Opens the software detail screen for one CheckableItem when its row is tapped. It builds a
 * SoftItem carrying only the item's name and gets an Intent from
 * SoftboxSoftwareDetailActivity.createIntent using the row view's context. It sets
 * SHOW_DOWNLOAD_BUTTON to false and starts the activity from that same context.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.module.softdetail.SoftItem;
import com.tencent.transfer.ui.module.softdetail.SoftboxSoftwareDetailActivity;

final class SoftDetailClickListener implements View.OnClickListener {
    final SoftRecyclerAdapter adapter;
    final CheckableItem item;
    final SoftRecyclerAdapter.SoftViewHolder holder;

    SoftDetailClickListener(SoftRecyclerAdapter adapter, CheckableItem item, SoftRecyclerAdapter.SoftViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SoftItem softItem = new SoftItem();
        softItem.name = this.item.name;
        Intent intent = SoftboxSoftwareDetailActivity.createIntent(this.holder.itemView.getContext(), softItem);
        intent.putExtra("SHOW_DOWNLOAD_BUTTON", false);
        this.holder.itemView.getContext().startActivity(intent);
    }
}
