/*
 * Handles the select-all icon for either OtherDataFragment or SoftwareFragment; the constructor
 * used sets exactly one of the two fields, and onClick branches on it. For the data rows it
 * toggles every selectAll flag and republishes through updateSelection. For software it flips
 * allSelected, rewrites every item's selected flag and rebuilds selectedItems.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.component.dataline.TransferItem;

import java.util.ArrayList;
import java.util.List;

final class SelectAllClickListener implements View.OnClickListener {

    final OtherDataFragment fragment;
    final SoftwareFragment softwareFragment;

    SelectAllClickListener(OtherDataFragment fragment) {
        this.fragment = fragment;
        this.softwareFragment = null;
    }

    SelectAllClickListener(SoftwareFragment fragment) {
        this.fragment = null;
        this.softwareFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (softwareFragment != null) {
            onSoftwareClick();
            return;
        }
        boolean all = true;
        for (TransferItem item : fragment.items) {
            if (!item.selectAll) {
                all = false;
                break;
            }
        }
        // Example: contacts and SMS selected but call log not, so all is false and the else branch
        // selects every permitted row. While a denied row exists, all stays false, and the next
        // click takes this same branch again.
        if (all) {
            for (TransferItem item : fragment.items) {
                item.selectAll = false;
            }
        } else {
            for (TransferItem item : fragment.items) {
                // Denied rows are skipped so they keep their warning state.
                if (!item.permissionDenied) {
                    item.selectAll = true;
                }
            }
        }
        fragment.updateSelection();
    }

    private void onSoftwareClick() {
        SoftwareFragment fragment = this.softwareFragment;
        // Decides from the allSelected flag alone rather than scanning the items.
        if (fragment.allSelected) {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
            fragment.allSelected = false;

            for (CheckableItem item : fragment.softwareItems) {
                item.selected = false;
            }

            fragment.selectedItems.clear();
        } else {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            fragment.allSelected = true;
            // Cleared before rebuilding so repeated select-all clicks do not duplicate entries.
            fragment.selectedItems.clear();

            for (CheckableItem checkableItem : fragment.softwareItems) {
                checkableItem.selected = true;
                // Each software item becomes a one-entry bucket: count 1, the item's size, and its
                // id used as both the bucket path and the single media item's id.
                AlbumBucket bucket = new AlbumBucket();
                bucket.count = 1;
                bucket.size = checkableItem.size;
                bucket.path = checkableItem.id;
                List<MediaItem> mediaItems = new ArrayList<>();
                MediaItem mediaItem = new MediaItem();
                mediaItem.name = checkableItem.name;
                mediaItem.id = checkableItem.id;
                mediaItems.add(mediaItem);
                bucket.items = mediaItems;
                fragment.selectedItems.add(bucket);
            }
        }

        fragment.adapter.notifyDataSetChanged();
        SoftwareFragment.notifySelectionChanged(fragment);
    }
}
