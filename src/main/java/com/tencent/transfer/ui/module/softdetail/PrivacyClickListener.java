package com.tencent.transfer.ui.module.softdetail;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the item's privacy page (shortName holds its URL) in BigPicureDialogActivity, as the
 * description block does; a no-op while it is empty.
 */
final class PrivacyClickListener implements View.OnClickListener {
    final SoftboxSoftwareDetailActivity activity;

    PrivacyClickListener(SoftboxSoftwareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(activity.softItem.shortName))
            BigPicureDialogActivity.launchFromContext(activity, activity.softItem.shortName);
    }
}
