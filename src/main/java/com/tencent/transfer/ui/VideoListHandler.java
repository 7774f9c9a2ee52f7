/*
 * Main-thread handler that installs a freshly scanned video list. A what-1 message carries the
 * list; the handler rebuilds the selection when select-all is on, works out allSelected, sets the
 * select-all label, then creates the adapter, header decoration and grid before dismissing the
 * progress view. Other message codes are ignored.
 */
package com.tencent.transfer.ui;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.adapter.VideoSelectAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.List;

final class VideoListHandler extends Handler {
    final VideoListActivity activity;
    VideoListHandler(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.videoItems = (List) message.obj;
            // With select-all on, the old selection is discarded and one single-item AlbumBucket
            // is built per video, so 5 videos give 5 buckets of count 1 and selectedItems matches
            // videoItems in size.
            if (this.activity.videoItems != null && this.activity.selectAllFlag) {
                this.activity.selectedItems.clear();
                for (MediaFile mediaFile : this.activity.videoItems) {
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
            }
            // markSelected compares the list with the selection, and its result picks the
            // select-all label below.
            this.activity.allSelected = VideoListActivity.markSelected(this.activity, this.activity.videoItems, this.activity.selectedItems);
            // While scanning or with an empty list, the label stays select-all. Both branches
            // attach selectAllListener, and only the label differs.
            if (!this.activity.scanning && this.activity.allSelected && this.activity.videoItems.size() > 0) {
                this.activity.checkAllText.setOnClickListener(this.activity.selectAllListener);
                this.activity.checkAllText.setText(R.string.str_cancel_select_all);
            } else {
                this.activity.checkAllText.setOnClickListener(this.activity.selectAllListener);
                this.activity.checkAllText.setText(R.string.select_all);
            }
            // A new adapter is built on each list message and replaces any earlier one on the
            // RecyclerView.
            this.activity.listAdapter = new VideoSelectAdapter(this.activity, this.activity.videoItems);
            // The selection listener takes this handler as owner so it can reach the activity's
            // lists and views.
            this.activity.listAdapter.setListener(new VideoSelectionListener(this));
            this.activity.videoRecyclerView.setAdapter(this.activity.listAdapter);
            // The header adapter is sized from the video count, and refreshSelection(true) runs
            // before the decoration and layout manager are attached.
            this.activity.headerAdapter = new VideoListHeaderAdapter(this, this.activity.videoItems.size());
            this.activity.refreshSelection(true);
            // A new item decoration is added on each list message, and the layout is a grid of 4
            // columns.
            this.activity.videoRecyclerView.addItemDecoration(this.activity.headerAdapter);
            this.activity.videoRecyclerView.setLayoutManager(new GridLayoutManager(this.activity, 4));
            VideoListActivity.dismissProgress(this.activity);
        }
    }
}
