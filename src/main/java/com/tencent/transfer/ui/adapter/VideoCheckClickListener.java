/*
 * Handles a tap on one tile of VideoSelectAdapter and is built anew on each bind with that tile's
 * position and holder. It flips the MediaFile's selected flag in place and sets the checkbox
 * background directly through the holder, with no rebind. It then calls onSelected or onDeselected
 * on the adapter's listener, according to the new state.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;

final class VideoCheckClickListener implements View.OnClickListener {
    final VideoSelectAdapter adapter;
    final int position;
    final VideoSelectAdapter.VideoViewHolder holder;

    VideoCheckClickListener(VideoSelectAdapter videoSelectAdapter, int position, VideoSelectAdapter.VideoViewHolder holder) {
        this.adapter = videoSelectAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((MediaFile) this.adapter.items.get(this.position)).selected = !((MediaFile) this.adapter.items.get(this.position)).selected;
        this.holder.checkBox.setBackgroundResource(((MediaFile) this.adapter.items.get(this.position)).selected ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
        if (this.adapter.listener != null) {
            if (((MediaFile) this.adapter.items.get(this.position)).selected) {
                this.adapter.listener.onSelected(this.position);
            } else {
                this.adapter.listener.onDeselected(this.position);
            }
        }
    }
}
