/*
 * Select-all toggle for the music list. After either branch, the confirm button is refreshed to
 * match the new selection.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.MediaFile;

import java.util.Iterator;

final class SelectAllMusicListener implements View.OnClickListener {
    final MusicListActivity activity;

    SelectAllMusicListener(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void onClick(View v) {
        // Toggle: if all are checked, clear the selection and every item's check mark; otherwise
        // checkAllItems selects everything.
        if (this.activity.allChecked) {
            this.activity.topBar.setAllCheck(false);
            this.activity.allChecked = false;
            // The whole selection list is cleared, not just entries for items shown in this list.
            this.activity.selectedItems.clear();
            Iterator it = this.activity.musicItems.iterator();
            while (it.hasNext()) {
                ((MediaFile) it.next()).selected = false;
            }
            // A full data-set refresh redraws every row's check mark, and updateSummary then
            // recounts the selection.
            this.activity.adapter.notifyDataSetChanged();
            this.activity.updateSummary();
        } else {
            MusicListActivity.checkAllItems(this.activity);
        }
        this.activity.updateConfirmButton();
    }
}
