/*
 * Click handler tied to one NavView entry container; it passes that entry's id to the view's
 * listener, then makes the entry the selected one and repaints every entry's highlight.
 */
package com.tencent.transfer.apps.mainpage.ui.component;

import android.view.View;

final class NavItemClickListener implements View.OnClickListener {
    final NavItem item;
    final NavView navView;

    NavItemClickListener(NavView navView, NavItem item) {
        this.navView = navView;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Without a listener the click does nothing at all, so the selection and highlight stay as
        // they were.
        if (this.navView.listener != null) {
            this.navView.listener.onItemSelected(this.item.itemId);
            this.navView.selectedId = this.item.itemId;
            this.navView.refreshSelection();
        }
    }
}
