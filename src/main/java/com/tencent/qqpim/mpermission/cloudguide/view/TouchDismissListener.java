/*
 * Removes both overlay views on the first touch event the content view receives, returning false
 * so the touch is not consumed.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
    final FloatingGuideWindow owner;

    TouchDismissListener(FloatingGuideWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.owner.removeViews();
        return false;
    }
}
