/*
 * Callback from the video grid adapter that updates the activity's selection when a cell is
 * checked or unchecked, then recomputes allSelected, swaps the select-all label, rebinds the
 * tapped cell and calls refreshSelection.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.adapter.VideoSelectAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;

/**
 * Keeps selectedItems in step with row taps. The position is an index into videoItems.
 */
final class VideoSelectionListener implements VideoSelectAdapter.OnVideoSelectListener {
    final VideoListHandler owner;
    VideoSelectionListener(VideoListHandler videoListHandler) {
        this.owner = videoListHandler;
    }

    @Override
    public final void onSelected(int position) {
        MediaFile mediaFile = this.owner.activity.videoItems.get(position);
        // Uses the same bucket shape as select-all: count 1, the file's size and path, and one
        // MediaItem named from that path.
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
        this.owner.activity.selectedItems.add(albumBucket);
        // allSelected holds only when the selection size equals the video count: 7 buckets for 7
        // videos switch the label to cancel, while 6 of 7 keep it at select-all.
        this.owner.activity.allSelected = this.owner.activity.selectedItems != null && this.owner.activity.selectedItems.size() == this.owner.activity.videoItems.size();
        this.owner.activity.checkAllText.setText(this.owner.activity.allSelected ? R.string.str_cancel_select_all : R.string.select_all);
        // The payload 1 asks RecyclerView for a partial rebind of only this cell rather than a
        // full rebind, after which refreshSelection(false) runs.
        this.owner.activity.listAdapter.notifyItemChanged(position, Integer.valueOf(1));
        this.owner.activity.refreshSelection(false);
    }

    @Override
    public final void onDeselected(int position) {
        // The stored bucket is found by the video's path through findSelected, and that same
        // object is removed from selectedItems.
        AlbumBucket bucket = VideoListActivity.findSelected(this.owner.activity, this.owner.activity.videoItems.get(position).path);
        this.owner.activity.selectedItems.remove(bucket);
        // After removal, the same size comparison as in onSelected decides allSelected and the
        // label.
        this.owner.activity.allSelected = this.owner.activity.selectedItems != null && this.owner.activity.selectedItems.size() == this.owner.activity.videoItems.size();
        this.owner.activity.checkAllText.setText(this.owner.activity.allSelected ? R.string.str_cancel_select_all : R.string.select_all);
        this.owner.activity.listAdapter.notifyItemChanged(position, Integer.valueOf(1));
        this.owner.activity.refreshSelection(false);
    }
}
