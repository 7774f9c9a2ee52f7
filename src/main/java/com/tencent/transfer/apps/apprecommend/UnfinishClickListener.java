/*
 * Routes clicks on the unfinished-transfer screen, from the action button and from the select-all
 * block.
 */
package com.tencent.transfer.apps.apprecommend;

import android.view.View;

import com.tencent.transfer.R;

final class UnfinishClickListener implements View.OnClickListener {
    final AppRecommendForUnfinishTransferActivity activity;

    UnfinishClickListener(AppRecommendForUnfinishTransferActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_recommend_btn:
                // With nothing selected, the button only closes the screen. Otherwise download
                // starts only after the permission request, whose grant UnfinishPermissionCallback
                // turns into confirmDownload.
                if (!this.activity.noneSelected) {
                    AppRecommendForUnfinishTransferActivity.requestDownloadPermission(this.activity);
                    return;
                } else {
                    this.activity.finish();
                    return;
                }
            case R.id.checkbox_block:
                AppRecommendForUnfinishTransferActivity.toggleSelectAll(this.activity);
                return;
            default:
                return;
        }
    }
}
