/*
 * Click handler on the small anchor icon that expands the guide by starting the window's show
 * animation; any exception is printed and swallowed so the click does not propagate it.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.view.View;

/**
 *  展开
 */
final class DismissClickListener implements View.OnClickListener {

    final FloatingGuideManager owner;

    DismissClickListener(FloatingGuideManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.owner.floatingWindow != null) {
                this.owner.floatingWindow.animateShow();
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
