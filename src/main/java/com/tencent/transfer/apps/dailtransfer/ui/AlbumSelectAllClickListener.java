/*
 * Toggles every media file of an AlbumDetailActivity between selected and unselected in one click,
 * using the activity's mediaSelection as the record of the current state. Either way it sets each
 * item's selected flag, redraws the grid and clears the activity's pack time, then syncs the top
 * bar check and marks the sub-media as changed.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;

import java.util.Iterator;

final class AlbumSelectAllClickListener
    implements View.OnClickListener
{
    final AlbumDetailActivity activity;

    AlbumSelectAllClickListener(AlbumDetailActivity albumdetailactivity)
    {
        activity = albumdetailactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The branch is chosen by mediaSelection's flag alone; the items' own selected flags are
        // not consulted.
        if (activity.mediaSelection.isAllSelected())
        {
            activity.mediaSelection.setAllSelected(false);
            Iterator iterator = activity.items.iterator();
            while (iterator.hasNext())
                ((MediaFile)iterator.next()).selected = false;
            activity.mediaAdapter.notifyDataSetChanged();
            activity.clearPackTime();
        } else
        {
            activity.mediaSelection.setAllSelected(true);
            AlbumBucket albumbucket = new AlbumBucket();
            albumbucket.count = activity.mediaSelection.imageCount;
            albumbucket.size = activity.mediaSelection.totalSize;
            albumbucket.path = activity.mediaSelection.name;
            Iterator iterator = activity.items.iterator();
            while (iterator.hasNext())
                ((MediaFile)iterator.next()).selected = true;

            activity.mediaAdapter.notifyDataSetChanged();
            activity.clearPackTime();
        }
        // This runs after the flag was flipped above, so the top bar shows the new state.
        activity.topBar.setAllCheck(activity.mediaSelection.isAllSelected());
        AlbumDetailActivity.markSubMediaChanged(activity);
    }
}
