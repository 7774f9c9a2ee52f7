/*
 * Forwards a click on the top bar's back button to the panel's SelectListener, ignoring it while
 * no listener is set.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class PermissionSelectorBackListener implements View.OnClickListener {
    final PermissionSelector panel;

    PermissionSelectorBackListener(PermissionSelector panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.listener != null) {
            panel.listener.onBackClick();
        }
    }
}
