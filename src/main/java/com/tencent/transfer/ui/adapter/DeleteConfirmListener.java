/*
 * Handles a dialog button for one row position of ReceivedAppAdapter2. On the positive button it
 * looks up the SoftwareInfo at that position and passes its path to DownloadManager.delete.
 */
package com.tencent.transfer.ui.adapter;

import android.content.DialogInterface;

import com.tencent.transfer.download.DownloadManager;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ReceivedAppAdapter2 adapter;
    final int position;

    DeleteConfirmListener(ReceivedAppAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The positive button deletes the item's file by path. Any other button only dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The list may have shrunk while the dialog was open; a position past the end does
            // nothing instead of throwing.
            if (this.position >= this.adapter.items.size()) {
                return;
            }
            SoftwareInfo info = this.adapter.items.get(this.position);
            DownloadManager.getInstance().delete(info.path);
            return;
        }
        dialog.dismiss();
    }
}
