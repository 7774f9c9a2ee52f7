/*
 * Handles a tap on one VideoGridAdapter tile. It passes the captured position, the view and the
 * MediaFile at that position to the adapter's OnItemActionListener, if one is set.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

final class VideoItemClickListener implements View.OnClickListener {
    final VideoGridAdapter adapter;
    final int position;

    VideoItemClickListener(VideoGridAdapter videoGridAdapter, int position) {
        this.adapter = videoGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onCheckClick(this.position, v, this.adapter.items.get(this.position));
        }
    }
}
