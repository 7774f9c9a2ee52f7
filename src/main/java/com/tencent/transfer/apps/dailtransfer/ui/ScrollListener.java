/*
 * Scroll listener tied to a VideoFragment whose callbacks alter nothing: onScroll is empty and
 * onScrollStateChanged only fetches the adapter for the touch, fling and idle states.
 */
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

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // Each case only reads the adapter and changes nothing.
        switch (scrollState)
        {
        // Any state other than the three named constants returns at once.
        default:
            return;

        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        {
            VideoGridAdapter adapter = fragment.mediaAdapter;
            return;
        }

        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        {
            VideoGridAdapter adapter = fragment.mediaAdapter;
            return;
        }

        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        {
            // Idle leaves the switch by break rather than return; the method ends right after, so
            // the effect is the same.
            VideoGridAdapter adapter = fragment.mediaAdapter;
            break;
        }
        }
    }
}
