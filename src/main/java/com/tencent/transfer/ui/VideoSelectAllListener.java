/*
 * Toggles the whole video list between all selected and none. It keeps three pieces of activity
 * state in step: allSelected together with the button text, the selected flag of each MediaFile in
 * videoItems, and the selectedItems list. After either branch the adapter rebinds every row, and
 * refreshSelection(false) updates the rest of the screen.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 视频列表全选/取消全选按钮点击事件的监听器
 */
final class VideoSelectAllListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoSelectAllListener(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public final void onClick(View view) {
        // When allSelected is true, this click clears everything.
        if (this.activity.allSelected) {
            this.activity.checkAllText.setText(R.string.select_all);
            this.activity.allSelected = false;
            // Deselecting clears both the list and each file's flag, so the rows and the selection
            // list agree.
            this.activity.selectedItems.clear();
            Iterator<MediaFile> it = this.activity.videoItems.iterator();
            while (it.hasNext()) {
                it.next().selected = false;
            }
            // Rebinds every row from 0 with payload 1, the same payload the per-row listener
            // sends.
            this.activity.listAdapter.notifyItemRangeChanged(0, this.activity.videoItems.size(), Integer.valueOf(1));
        } else {
            this.activity.checkAllText.setText(R.string.str_cancel_select_all);
            this.activity.allSelected = true;
            // selectedItems is emptied before it is refilled, so videos that were already selected
            // are not added twice.
            this.activity.selectedItems.clear();
            for (MediaFile mediaFile : this.activity.videoItems) {
                mediaFile.selected = true;
                // Each video becomes its own AlbumBucket with count 1, the file's size and path,
                // and a single MediaItem named by FileUtils.getFileName. For example, three videos
                // give three buckets of one item each.
                AlbumBucket albumBucket = new AlbumBucket();
                albumBucket.count = 1;
                albumBucket.size = mediaFile.size;
                albumBucket.path = mediaFile.path;
                ArrayList mediaItems = new ArrayList();
                MediaItem mediaItem = new MediaItem();
                mediaItem.path = mediaFile.path;
                mediaItem.name = FileUtils.getFileName(mediaItem.path);
                mediaItems.add(mediaItem);
                albumBucket.items = mediaItems;
                this.activity.selectedItems.add(albumBucket);
            }
            this.activity.listAdapter.notifyItemRangeChanged(0, this.activity.videoItems.size(), Integer.valueOf(1));
        }
        // Runs after both branches, once the flags and lists have their final values.
        this.activity.refreshSelection(false);
    }
}
