/*
 * Click handler that opens the layout's permissionURL in TransferWebviewActivity with an empty
 * third argument. The URL is read at click time; an empty or null URL is ignored.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.transfer.ui.TransferWebviewActivity;

final class LinkClickListener implements View.OnClickListener {
    final CollapsibleTextViewButtonLayout layout;

    LinkClickListener(CollapsibleTextViewButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if(!TextUtils.isEmpty(layout.permissionURL))
            TransferWebviewActivity.open(this.layout.getContext(), this.layout.permissionURL, "");
    }
}
