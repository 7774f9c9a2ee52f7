/*
 * Handles taps on a video row. In select mode it toggles the tapped file, refreshes that row,
 * recomputes whether every file is selected and reports the result; otherwise it opens the file.
 */
package com.tencent.transfer.apps.file.wechat;

import android.view.View;

import com.tencent.transfer.ui.component.MediaFile;

final class ItemClickListener implements View.OnClickListener {

    final WechatFileVideoFragment.VideoAdapter adapter;

    /**
     * 构造器
     */
    ItemClickListener(WechatFileVideoFragment.VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The row's position is read back from the view's tag and used to index the adapter's
        // items.
        int position = (Integer) v.getTag();
        MediaFile file = adapter.items.get(position);
        if (adapter.outer.selectMode) {
            boolean allSelected = true;
            file.selected = !file.selected;
            adapter.notifyItemChanged(position);
            // allSelected stays true only if no entry in the fragment's files list is unselected;
            // the first unselected entry ends the loop.
            for (MediaFile f : adapter.outer.files) {
                if (!f.selected) {
                    allSelected = false;
                    break;
                }
            }
            adapter.outer.allSelected = allSelected;
            WechatFileVideoFragment.reportProgress(adapter.outer, allSelected);
        } else {
            WechatFileHelper.openFile(adapter.outer.getContext(), file.path);
        }
    }
}
