/*
 * Toggles the whole music list between all selected and none when the select-all icon is tapped.
 * Both branches clear selectedGroups first, so buckets from earlier single-row taps are not kept
 * alongside the new state. The adapter is refreshed and the callback gets the summed totals, built
 * the same way as in MusicItemListener. The icon is redrawn last.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.transfer.TransferItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单击全选按钮的处理
 *
 */
final class SelectAllListener implements View.OnClickListener {

    SelectAllListener(MusicFragment musicFragment) {
        fragment = musicFragment;
    }

    final MusicFragment fragment;

    @Override
    public void onClick(View v) {
        // The toggle goes by allSelected, not by counting flags, so a partial selection moves to
        // all selected.
        if (fragment.allSelected) {
            // deselect all.
            fragment.allSelected = false;
            fragment.selectedGroups.clear();
            for (MediaFile mediaFile : fragment.musicFiles) {
                mediaFile.selected = false;
            }
        } else {
            // select all.
            fragment.allSelected = true;
            fragment.selectedGroups.clear();
            // With no rows, this branch still leaves allSelected true while selectedGroups stays
            // empty, so the callback gets a null entry with allSelected true.
            for (MediaFile mediaFile : fragment.musicFiles) {
                mediaFile.selected = true;
                // Each file gets the same one-song bucket shape that MusicItemListener builds:
                // count 1, disk size, and one MediaItem named from the path.
                AlbumBucket group = new AlbumBucket();
                group.count = 1;
                group.size = mediaFile.size;
                group.path = mediaFile.path;
                List<MediaItem> items = new ArrayList<MediaItem>();
                MediaItem item = new MediaItem();
                item.path = mediaFile.path;
                item.name = FileUtils.getFileName(mediaFile.path);
                items.add(item);
                group.items = items;
                fragment.selectedGroups.add(group);
            }
        }
        // 改变滚动列表前的选择框
        fragment.adapter.notifyDataSetChanged();

        if (fragment.callback != null) {
            Map<UTransferDataType, TransferItem> result = new HashMap<UTransferDataType, TransferItem>();
            if (fragment.category.getItems() == null || fragment.category.getItems().isEmpty()) {
                result.put(UTransferDataType.TRANSFER_MUSIC, null);
            } else {
                StorageStats summary = new StorageStats();
                // For example, selecting two songs of 3000 and 4000 bytes merges a summary of
                // count 2 and size 7000.
                for (AlbumBucket group : fragment.category.getItems()) {
                    summary.count += group.count;
                    summary.size += group.size;
                }
                fragment.category.mergeData(summary);
                result.put(UTransferDataType.TRANSFER_MUSIC, fragment.category);
            }
            try {
                fragment.callback.onDataTypeSelected(UTransferDataType.TRANSFER_MUSIC, fragment.allSelected, result);
            } catch (Exception e) {
                // Callback errors are sent to CrashReport, so the icon update below still runs.
                CrashReport.handleCatchException(Thread.currentThread(), e, null, null);
            }
        }
        // 改变标题前的选择框
        if (fragment.allSelected) {
            fragment.selectAllIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
        } else {
            fragment.selectAllIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
        }
    }

}
