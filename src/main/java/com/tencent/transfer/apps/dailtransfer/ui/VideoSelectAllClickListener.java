/*
 * Toggles the whole video grid between all selected and none selected from the select-all button.
 * Deselecting clears every flag and selectedItems. Selecting rebuilds selectedItems with one
 * bucket per file, so its size equals that of mediaItems and meets the allSelected rule. Both
 * paths end by redrawing the grid and reporting the new state through updateSelectionState.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.List;

final class VideoSelectAllClickListener
    implements View.OnClickListener
{

    final VideoFragment fragment;

    VideoSelectAllClickListener(VideoFragment videofragment)
    {
        fragment = videofragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.allSelected)
        {
            // The icon changes only when fragment.isAdded() holds. The flag and the selection change
            // either way.
            if (fragment.isAdded())
                fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
            fragment.allSelected = false;
            for (MediaFile mediafile : fragment.mediaItems)
                mediafile.selected = false;
            fragment.selectedItems.clear();
        } else
        {
            if (fragment.isAdded())
                fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            // With no videos loaded, this still sets allSelected to true while selectedItems stays
            // empty.
            fragment.allSelected = true;
            // Clearing first keeps already-selected videos from getting a second bucket; e.g. with
            // 2 of 5 selected, the result is 5 buckets, not 7.
            fragment.selectedItems.clear();
            for (MediaFile mediafile : fragment.mediaItems)
            {
                mediafile.selected = true;
                AlbumBucket albumbucket = new AlbumBucket();
                albumbucket.count = 1;
                albumbucket.size = mediafile.size;
                albumbucket.path = mediafile.path;
                List<MediaItem> list = new ArrayList<>();
                MediaItem mediaitem = new MediaItem();
                mediaitem.path = mediafile.path;
                mediaitem.name = FileUtils.getFileName(mediafile.path);
                list.add(mediaitem);
                albumbucket.items = list;
                fragment.selectedItems.add(albumbucket);
            }

        }
        // Every cell may have changed, so the whole grid is redrawn.
        fragment.mediaAdapter.notifyDataSetChanged();
        VideoFragment.updateSelectionState(fragment);
    }
}
