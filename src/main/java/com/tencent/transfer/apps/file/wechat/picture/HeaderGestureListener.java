/*
 * Turns single taps on a PinnedHeaderDecoration's headers into callbacks that carry the header
 * name. A tap within headerHeight of the top hits the pinned header, named from the adapter
 * position of the first visible child. A lower tap is matched against the header bottoms stored in
 * headerPositions. Every other gesture is left unconsumed.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

final class HeaderGestureListener implements GestureDetector.OnGestureListener {
    final PinnedHeaderDecoration headerView;

    HeaderGestureListener(PinnedHeaderDecoration headerView) {
        this.headerView = headerView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        float y = event.getY();
        new StringBuilder("onSingleTapUp : ").append(y).append("  headerHeight : ").append(this.headerView.headerHeight);
        // A tap in the top strip is consumed even when no tap listener or recycler view is set.
        if (y <= this.headerView.headerHeight) {
            if (this.headerView.headerTapListener != null && this.headerView.recyclerView != null) {
                PinnedHeaderDecoration.HeaderTapListener tapListener = this.headerView.headerTapListener;
                PinnedHeaderDecoration decoration = this.headerView;
                tapListener.onHeaderTap(decoration.getHeaderName(decoration.recyclerView.getChildAdapterPosition(decoration.recyclerView.getChildAt(0))));
            }
            return true;
        } else {
            // Each headerPositions entry pairs a key, passed to getHeaderName as a position, with
            // a header's bottom y; a tap hits when y lies between bottom minus headerHeight and
            // bottom. With bottom 400 and headerHeight 130, y from 270 to 400 hits.
            for (int i = 0; i < this.headerView.headerPositions.size(); i++) {
                int headerBottom = this.headerView.headerPositions.valueAt(i).intValue();
                if (headerBottom - this.headerView.headerHeight <= y && y <= headerBottom) {
                    if (this.headerView.headerTapListener != null) {
                        PinnedHeaderDecoration.HeaderTapListener tapListener = this.headerView.headerTapListener;
                        PinnedHeaderDecoration decoration = this.headerView;
                        tapListener.onHeaderTap(decoration.getHeaderName(decoration.headerPositions.keyAt(i)));
                    }
                    return true;
                }
            }
            // A tap outside every header is not consumed, so the item beneath can handle it.
            return false;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
