/*
 * Claims touch sequences that start on the pinned header strip at the top of the RecyclerView, so
 * they do not reach the items beneath it.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wscl.device.StringUtil;

final class HeaderInterceptListener implements RecyclerView.OnItemTouchListener {
    final PinnedHeaderDecoration headerView;

    HeaderInterceptListener(PinnedHeaderDecoration headerView) {
        this.headerView = headerView;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        new StringBuilder("onInterceptTouchEvent y ").append(event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new StringBuilder("onInterceptTouchEvent : Y ").append(event.getY());
            // Only ACTION_DOWN is tested. Returning true there sends the rest of the gesture to
            // onTouchEvent, which does nothing. When getHeaderName(0) is blank, such as outside
            // select mode in the video picker, nothing is intercepted.
            if (event.getY() <= this.headerView.headerHeight && !StringUtil.isBlank(this.headerView.getHeaderName(0))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
