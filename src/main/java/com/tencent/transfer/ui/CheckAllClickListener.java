/*
 * Toggles the album selection: when not everything is checked it hands off to
 * MediaListActivity.selectAll, otherwise it clears the shared selection and each album's flags,
 * then redraws the list.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.TransferItemInfo;

/**
 * "全选" of the album list: selects every album, or clears the selection when all are selected.
 */
final class CheckAllClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    CheckAllClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps that come before the albums and their adapter exist are ignored.
        if (activity.albums == null || activity.adapter == null) {
            return;
        }
        if (!activity.allChecked) {
            MediaListActivity.selectAll(activity);
            return;
        }
        activity.allChecked = false;
        // selectedAlbums is static, so clearing it empties the selection for every reader, not
        // just this screen.
        MediaListActivity.selectedAlbums.clear();
        for (TransferItemInfo group : activity.albums) {
            group.checked = false;
            group.selected = false;
            group.count = 0;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
