/*
 * Opens the software detail screen for a tapped ReceivedAppAdapter row, looking up its SoftRecord
 * by the Integer position tag.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.transfer.ui.module.softdetail.SoftItem;
import com.tencent.transfer.ui.module.softdetail.SoftboxSoftwareDetailActivity;

final class ReceivedAppDetailListener implements View.OnClickListener {
    final ReceivedAppAdapter owner;

    ReceivedAppDetailListener(ReceivedAppAdapter receivedAppAdapter) {
        this.owner = receivedAppAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        SoftRecord softRecord = (SoftRecord) this.owner.items.get(intValue);
        SoftItem softItem = new SoftItem();
        // Only the name is filled, and it comes from the record's description field, not from its
        // name.
        softItem.name = softRecord.description;
        Intent softItemIntent = SoftboxSoftwareDetailActivity.createIntent(this.owner.context, softItem);
        // The SHOW_DOWNLOAD_BUTTON extra is set to false before the owner's context starts the
        // activity.
        softItemIntent.putExtra("SHOW_DOWNLOAD_BUTTON", false);
        this.owner.context.startActivity(softItemIntent);
    }
}
