/*
 * Toggles every day group of the album grid between fully selected and fully cleared when the
 * select-all icon is tapped, then recomputes the selection the way SelectionCallback does. It
 * flips the fragment's allSelected flag and icon first, sets each MediaGroup, refreshes the
 * adapter, regroups the files each group's getFiles returns into per-directory AlbumBucket entries
 * in selectedGroups, merges their totals into pickerItem and calls reportSelection. All state it
 * touches lives in the fragment's package-private fields.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaGroup;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.HashMap;

final class AlbumDetailSelectAllClickListener implements View.OnClickListener {

    final AlbumDetailFragment fragment;

    AlbumDetailSelectAllClickListener(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no image paths there is nothing to toggle, so the flag, the icon and the groups
        // stay as they are.
        if (fragment.mediaPaths.isEmpty()) {
            return;
        }
        // The current flag picks the direction: true clears every group, false selects every
        // group; a null or empty group map only changes the flag and icon.
        if (fragment.allSelected) {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
            fragment.allSelected = false;
            Map<String, TransferType> groups = fragment.mediaAdapter.getGroups();
            if (groups != null && !groups.isEmpty()) {
                for (Map.Entry<String, TransferType> entry : groups.entrySet()) {
                    ((MediaGroup) entry.getValue()).setAllSelected(false);
                }
            }
        } else {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            fragment.allSelected = true;
            Map<String, TransferType> groups = fragment.mediaAdapter.getGroups();
            if (groups != null && !groups.isEmpty()) {
                for (Map.Entry<String, TransferType> entry : groups.entrySet()) {
                    ((MediaGroup) entry.getValue()).setAllSelected(true);
                }
            }
        }
        // The regrouping below matches SelectionCallback, except that the icon is not recomputed
        // from isAllSelected because it was already set from the flag above.
        fragment.mediaAdapter.refresh();
        fragment.selectedGroups.clear();
        Map<String, TransferType> selectedGroupDatas = fragment.mediaAdapter.getGroups();
        ArrayList<MediaFile> selectedFiles = new ArrayList<>();
        for (Map.Entry<String, TransferType> entry : selectedGroupDatas.entrySet()) {
            ArrayList<MediaFile> selectionNow = ((MediaGroup) entry.getValue()).getFiles();
            if (!selectionNow.isEmpty()) {
                selectedFiles.addAll(selectionNow);
            }
        }
        final Map<String, AlbumBucket> targetBuckets = new HashMap<>();
        for (final MediaFile file : selectedFiles) {
            final File targetFile = new File(file.path);
            // Missing files and directories are skipped, so the totals can count fewer files than
            // were selected.
            if (targetFile.exists() && !targetFile.isDirectory()) {
                final String fileDir = FileUtils.getParentDir(file.path);
                if (targetBuckets.containsKey(fileDir)) {
                    AlbumBucket bucket = targetBuckets.get(fileDir);
                    bucket.count++;
                    final MediaItem photo = new MediaItem();
                    photo.path = file.path;
                    photo.name = FileUtils.getFileName(file.path);
                    bucket.size += targetFile.length();
                    bucket.items.add(photo);
                } else {
                    final AlbumBucket bucket = new AlbumBucket();
                    bucket.count = 1;
                    bucket.path = fileDir;
                    bucket.size = targetFile.length();
                    final MediaItem photo = new MediaItem();
                    photo.path = file.path;
                    photo.name = FileUtils.getFileName(file.path);
                    bucket.items = new ArrayList<>();
                    bucket.items.add(photo);
                    targetBuckets.put(fileDir, bucket);
                }
            }
        }
        // These totals go into pickerItem before reportSelection, which sums the buckets again
        // itself.
        int totalCount = 0; long totalSize = 0;
        for (Map.Entry<String, AlbumBucket> album : targetBuckets.entrySet()) {
            fragment.selectedGroups.add(album.getValue());
            totalCount += album.getValue().count;
            totalSize += album.getValue().size;
        }
        StorageStats stats = new StorageStats();
        stats.count = totalCount;
        stats.size = totalSize;
        fragment.pickerItem.mergeData(stats);
        fragment.reportSelection();
    }
}
