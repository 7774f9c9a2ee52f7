/*
 * Toggles the selection of every image in the album shown. It flips the album's selected flag and
 * the top bar, replaces this album's entries in the shared selection list, marks each image,
 * recounts and refreshes the grid. It then records that the sub-media selection changed. When
 * selected, an album is stored as one bucket whose path is the album title.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class OneImageSelectAllListener implements View.OnClickListener {
    final OneImageListActivity activity;

    OneImageSelectAllListener(OneImageListActivity oneImageListActivity) {
        this.activity = oneImageListActivity;
    }

    @Override
    public final void onClick(View v) {
        Iterator it;
        if (this.activity.mediaData.selected) {
            this.activity.topBar.setAllCheck(false);
            this.activity.mediaData.selected = false;
            // Entries that findItemsByPrefix matches against the album title are removed, so
            // deselecting drops this album from the selection.
            List albumItems = OneImageListActivity.findItemsByPrefix(this.activity.mediaData.title, this.activity.selectedItems);
            this.activity.selectedItems.removeAll(albumItems);
            it = this.activity.images.iterator();
            while (it.hasNext()) {
                ((MediaFile) it.next()).selected = false;
            }
            OneImageListActivity.resetSelectedCount(this.activity);
        } else {
            this.activity.topBar.setAllCheck(true);
            this.activity.mediaData.selected = true;
            // Matching entries are removed first, so selecting all never leaves an older bucket
            // beside the new one.
            List albumItems = OneImageListActivity.findItemsByPrefix(this.activity.mediaData.title, this.activity.selectedItems);
            this.activity.selectedItems.removeAll(albumItems);
            AlbumBucket albumBucket = new AlbumBucket();
            albumBucket.albumName = this.activity.mediaData.summary;
            // The first item becomes the cover. An empty album gets a null cover and an empty item
            // list.
            albumBucket.albumCover = this.activity.mediaData.getItems().isEmpty() ? null : this.activity.mediaData.getItems().get(0);
            albumBucket.path = this.activity.mediaData.title;
            List<MediaItem> mediaItems = new ArrayList<>();
            for (String path : this.activity.mediaData.getItems()) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.path = path;
                mediaItem.name = FileUtils.getFileName(path);
                mediaItems.add(mediaItem);
            }
            albumBucket.items = mediaItems;
            this.activity.selectedItems.add(albumBucket);
            // After resetSelectedCount runs, the loop adds one for each image in images.
            OneImageListActivity.resetSelectedCount(this.activity);
            it = this.activity.images.iterator();
            while (it.hasNext()) {
                ((MediaFile) it.next()).selected = true;
                this.activity.selectedCount = this.activity.selectedCount + 1;
            }
        }
        // Payload 1 asks the adapter to partly rebind every position rather than fully rebind each
        // one.
        this.activity.adapter.notifyItemRangeChanged(0, this.activity.images.size(), Integer.valueOf(1));
        this.activity.updateSummary();
        OneImageListActivity.markSubMediaChanged(this.activity);
    }
}
