/*
 * Redraws the album grid from data already loaded, sends the current selection to the transfer
 * callback again and sets the select-all icon; refreshMediaState posts it to the UI thread.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaGroup;

import java.util.Map;

final class RefreshViewTask implements Runnable {

    final AlbumDetailFragment fragment;

    RefreshViewTask(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The adapter is refreshed before the report so the grid and the sent totals reflect the
        // same moment.
        fragment.mediaAdapter.refresh();
        fragment.reportSelection();
        // Icon is on only when every group reports isAllSelected; a null group map turns it off,
        // and an empty one leaves it on because the loop never runs.
        boolean allInvert = true;
        Map<String, TransferType> groups = fragment.mediaAdapter.getGroups();
        if (groups == null) {
            allInvert = false;
        } else {
            for (Map.Entry<String, TransferType> entry : groups.entrySet()) {
                if (!((MediaGroup) entry.getValue()).isAllSelected()) {
                    allInvert = false;
                    break;
                }
            }
        }
        if (allInvert) {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
        } else {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
        }
    }
}
