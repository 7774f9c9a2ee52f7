package com.tencent.transfer.ui.module.softdetail;

import android.text.TextUtils;
import android.view.View;

import com.tencent.transfer.ui.TransferWebviewActivity;

/**
 * Opens the item's permission page (tagTwo holds its URL) in the in-app web view; a no-op while
 * it is empty.
 */
final class PermissionClickListener implements View.OnClickListener {
    final SoftboxSoftwareDetailActivity activity;

    PermissionClickListener(SoftboxSoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(activity.softItem.tagTwo))
            TransferWebviewActivity.open(activity, activity.softItem.tagTwo, "");
    }
}
