/*
 * Passes every touch on a view to the decoration's gestureDetector and returns the detector's
 * result as whether the touch was consumed.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.view.MotionEvent;
import android.view.View;

final class HeaderTouchListener implements View.OnTouchListener {
    final PinnedHeaderDecoration headerView;

    HeaderTouchListener(PinnedHeaderDecoration headerView) {
        this.headerView = headerView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.headerView.gestureDetector.onTouchEvent(event);
    }
}
