/*
 * Handles taps in the video grid, where a tap on an item and a tap on its checkbox both toggle
 * that one video. The MediaFile's selected flag and a one-video AlbumBucket in the fragment's
 * selectedItems change together. allSelected is then recomputed from the two list sizes. The
 * select-all icon, the tapped cell and the transfer callback are updated in that order.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;

import java.util.ArrayList;
import java.util.List;

final class ItemSelectListener implements OnItemActionListener
{
    final VideoFragment fragment;

    ItemSelectListener(VideoFragment videofragment)
    {
        fragment = videofragment;
    }

    @Override
    public final void onItemClick(int position, View view, Object item)
    {
        // Delegating here means both tap targets behave the same way.
        onCheckClick(position, view, item);
    }

    /**
     * 点击checkbox
     * @param position
     * @param view
     * @param item
     */
    @Override
    public final void onCheckClick(int position, View view, Object item)
    {
        // position indexes mediaItems directly.
        MediaFile mediafile = fragment.mediaItems.get(position);
        if (mediafile.selected)
        {
        	/**去掉点小圆圈**/
            mediafile.selected = false;
            
            /**移除选中数组中的选定项**/
            AlbumBucket albumbucket = VideoFragment.findSelectedBucket(fragment, fragment.mediaItems.get(position).path);
            // The bucket is matched by path; if none matches, null is passed and
            // ArrayList.remove(null) changes nothing unless the list holds a null.
            fragment.selectedItems.remove(albumbucket);
            /**是否全部勾选标记：全部勾选 = 集合大小==总大小**/
            fragment.allSelected = fragment.selectedItems != null && fragment.selectedItems.size() == fragment.mediaItems.size();
        } else
        {
        	/**打上checkbox小圆圈**/
            mediafile.selected = true;

            /** 选定项保存到选中数组中**/
            AlbumBucket albumbucket = new AlbumBucket();
            // Each selected video is its own bucket of count 1, so selectedItems.size() counts
            // selected videos; e.g. 3 of 3 videos checked gives size 3 and allSelected true.
            albumbucket.count = 1;
            albumbucket.size = mediafile.size;
            albumbucket.path = mediafile.path;
            List<MediaItem> list = new ArrayList<>();
            MediaItem mediaitem = new MediaItem();
            mediaitem.path = mediafile.path;
            // The bucket and its entry keep the full path, while the entry's name is only the file
            // name taken from it.
            mediaitem.name = FileUtils.getFileName(mediafile.path);
            list.add(mediaitem);
            albumbucket.items = list;

            fragment.selectedItems.add(albumbucket);
            /**是否全部勾选标记：全部勾选 = 集合大小==总大小**/
            fragment.allSelected = fragment.selectedItems != null && fragment.selectedItems.size() == fragment.mediaItems.size();
        }

        /**全选勾选按钮变换**/
        if (fragment.allSelected)
        {
            // The icon changes only when fragment.isAdded() holds.
            if (fragment.isAdded())
                fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
        } else
        if (fragment.isAdded())
        {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
        }
        
        /**更新item**/
        fragment.mediaAdapter.notifyItemChanged(position, Integer.valueOf(1));
        
        /**TransferItem数据处理**/
        VideoFragment.updateSelectionState(fragment);
    }
}
