/*
 * Click handler on the guide's close button that collapses the guide: a click starts the window's
 * hide animation when the manager still holds a window.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.view.View;

final class AnchorClickListener implements View.OnClickListener {
    final FloatingGuideManager owner;

    AnchorClickListener(FloatingGuideManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.floatingWindow != null) {
            this.owner.floatingWindow.animateHide();
        }
    }
}
