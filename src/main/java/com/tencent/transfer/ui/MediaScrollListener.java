/*
 * Scroll listener for the album list that redraws the list only when scrolling comes to rest.
 * onScroll is left empty.
 */
package com.tencent.transfer.ui;

import android.widget.AbsListView;

/**
 * Album thumbnails are redrawn once the list stops scrolling.
 */
final class MediaScrollListener implements AbsListView.OnScrollListener {
    final MediaListActivity activity;

    MediaScrollListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch-scroll and fling states are ignored. Nothing happens while the activity has no
        // adapter yet.
        if (scrollState == SCROLL_STATE_IDLE && activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
