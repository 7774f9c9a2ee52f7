package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles checkbox taps in the software list. A checked item becomes a one-item bucket in
 * selectedItems. Row taps do nothing.
 */
final class ItemCheckListener implements OnItemActionListener
{
    final SoftwareFragment fragment;

    ItemCheckListener(SoftwareFragment softwarefragment)
    {
        fragment = softwarefragment;
    }

    @Override
    public final void onCheckClick(int position, View view, Object item)
    {
        CheckableItem checkableitem = fragment.softwareItems.get(position);
        if (checkableitem.selected)
        {
            // Each check builds a new bucket, so the item itself is never an element of
            // selectedItems. The bucket to drop is found by its id.
            AlbumBucket albumbucket = SoftwareFragment.findSelectedBucket(fragment, fragment.softwareItems.get(position).id);
            fragment.selectedItems.remove(albumbucket);
            fragment.allSelected = SoftwareFragment.updateSelectedState(fragment.softwareItems, fragment.selectedItems);
        } else
        {
            // Each item is its own bucket with count 1 and the item's size. The media entry's path
            // and name are the item id.
            AlbumBucket albumbucket = new AlbumBucket();
            albumbucket.count = 1;
            albumbucket.size = checkableitem.size;
            albumbucket.path = checkableitem.id;
            List<MediaItem> list = new ArrayList<>();
            MediaItem mediaitem = new MediaItem();
            mediaitem.path = checkableitem.id;
            mediaitem.name = checkableitem.id;
            list.add(mediaitem);
            albumbucket.items = list;
            fragment.selectedItems.add(albumbucket);
            fragment.allSelected = SoftwareFragment.updateSelectedState(fragment.softwareItems, fragment.selectedItems);
        }
        // The icon follows allSelected, which both branches above recompute.
        if (fragment.allSelected)
        {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
        } else
        {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
        }
        fragment.adapter.notifyDataSetChanged();
        SoftwareFragment.notifySelectionChanged(fragment);
    }

    @Override
    public final void onItemClick(int position, View view, Object item)
    {
    }
}
