/*
 * Removes both overlay views on any key event, including key-up, and returns false so the event is
 * not consumed.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.view.KeyEvent;
import android.view.View;

final class KeyDismissListener implements View.OnKeyListener {
    final FloatingGuideWindow owner;

    KeyDismissListener(FloatingGuideWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        this.owner.removeViews();
        return false;
    }
}
