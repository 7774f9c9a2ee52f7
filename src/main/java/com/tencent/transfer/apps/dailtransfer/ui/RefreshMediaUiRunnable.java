package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;

import java.util.List;

final class RefreshMediaUiRunnable
    implements Runnable
{
    final VideoFragment fragment;
    final List<MediaFile> items;

    RefreshMediaUiRunnable(VideoFragment videofragment, List<MediaFile> list)
    {
        fragment = videofragment;
        items = list;
    }

    @Override
    public final void run()
    {
        // Posted at the end of scanMedia with the scanned list, which replaces mediaItems here on
        // the UI thread. The selection is reported before allSelected is recomputed, so the
        // callback gets the previous flag.
        fragment.mediaItems.clear();
        fragment.mediaItems.addAll(items);
        fragment.mediaAdapter.notifyDataSetChanged();
        VideoFragment.updateSelectionState(fragment);
        boolean flag;
        // 0 selected of 0 videos counts as all selected.
        if (fragment.selectedItems != null && fragment.selectedItems.size() == fragment.mediaItems.size())
        {
            flag = true;
        } else
        {
            flag = false;
        }
        fragment.allSelected = flag;
        if (fragment.allSelected)
        {
            if (fragment.isAdded())
                fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
        } else
        if (fragment.isAdded())
        {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
        }
    }
}
