/*
 * Refreshes the two buttons on the album screen. The select-all button reads "cancel select all"
 * when the album is selected, and the confirm button shows the selected count beside the album's
 * item count.
 */
package com.tencent.transfer.ui;

import android.widget.TextView;

import com.tencent.transfer.R;

final class OneImageUpdateTextTask implements Runnable {
    final OneImageListActivity activity;

    OneImageUpdateTextTask(OneImageListActivity oneImageListActivity) {
        this.activity = oneImageListActivity;
    }

    @Override
    public final void run() {
        boolean allSelected = this.activity.mediaData.selected;
        TextView textView = this.activity.checkAllButton;
        int labelRes = allSelected ? R.string.str_cancel_select_all : R.string.select_all;
        textView.setText(labelRes);
        textView = this.activity.confirmButton;
        int selectedCount = this.activity.selectedCount;
        // For example, 3 images selected out of 10 fills str_ok_with_num with 3 and 10. A null
        // mediaData gives a total of 0.
        int size = this.activity.mediaData != null ? this.activity.mediaData.getItems().size() : 0;
        textView.setText(this.activity.getString(R.string.str_ok_with_num, new Object[]{Integer.valueOf(selectedCount), Integer.valueOf(size)}));
    }
}
