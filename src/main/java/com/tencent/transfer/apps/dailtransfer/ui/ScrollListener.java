package com.tencent.transfer.apps.dailtransfer.ui;

import android.widget.AbsListView;

import com.tencent.transfer.ui.adapter.VideoGridAdapter;

final class ScrollListener
    implements AbsListView.OnScrollListener
{
    final VideoFragment fragment;

    ScrollListener(VideoFragment videofragment)
    {
        fragment = videofragment;
    }

    /**
     * Scroll position is ignored.
     */
    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Each case only reads
        // the adapter and changes nothing.
        switch (scrollState)
        {
        default:
            return;

        case 1:
        {
            VideoGridAdapter adapter = fragment.mediaAdapter;
            return;
        }

        case 2:
        {
            VideoGridAdapter adapter = fragment.mediaAdapter;
            return;
        }

        case 0:
        {
            VideoGridAdapter adapter = fragment.mediaAdapter;
            break;
        }
        }
    }
}
