package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Toggles between ticking every app and none, keeping ticks, selectedItems and the box icon in
 * step.
 */
final class SelectAllClickListener implements View.OnClickListener {
    final SoftwareFragment fragment;

    SelectAllClickListener(SoftwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.allSelected) {
            this.fragment.selectAllView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
            this.fragment.allSelected = false;

            for (CheckableItem item : this.fragment.softwareItems) {
                item.selected = false;
            }

            this.fragment.selectedItems.clear();
        } else {
            this.fragment.selectAllView.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            this.fragment.allSelected = true;
            // Cleared before rebuilding so apps already ticked do not get a second bucket.
            this.fragment.selectedItems.clear();

            for (CheckableItem checkableItem : this.fragment.softwareItems) {
                checkableItem.selected = true;
                // One bucket per app with count 1 and one MediaItem, matched by id elsewhere.
                AlbumBucket bucket = new AlbumBucket();
                bucket.count = 1;
                bucket.size = checkableItem.size;
                bucket.id = checkableItem.id;
                List<MediaItem> mediaItems = new ArrayList<>();
                MediaItem mediaItem = new MediaItem();
                mediaItem.name = checkableItem.name;
                mediaItem.id = checkableItem.id;
                mediaItems.add(mediaItem);
                bucket.items = mediaItems;
                this.fragment.selectedItems.add(bucket);
            }
        }

        // Redraw first, then report the new totals.
        this.fragment.adapter.refresh();
        SoftwareFragment.notifySelectionChanged(this.fragment);
    }
}
