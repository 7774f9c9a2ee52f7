/*
 * Handles a tap on an ImageGridAdapter cell: it reads the Integer position tag, reports the
 * MediaFile to the listener, then rebinds that cell.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.ui.component.MediaFile;

final class ImageItemClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    ImageItemClickListener(ImageGridAdapter imageGridAdapter) {
        this.adapter = imageGridAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        MediaFile mediaFile = (MediaFile) this.adapter.items.get(intValue);
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(intValue, view, mediaFile);
        }
        // Called even when there is no listener; with no payload, this runs a full bindItem that
        // shows any change in selection.
        this.adapter.notifyItemChanged(intValue);
    }
}
