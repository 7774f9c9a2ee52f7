/*
 * Continues the download request from UnfinishClickListener once permissions are granted, by
 * calling the activity's confirmDownload.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class UnfinishPermissionCallback implements PermissionRequester.RequestCallback {
    final AppRecommendForUnfinishTransferActivity activity;

    UnfinishPermissionCallback(AppRecommendForUnfinishTransferActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.qqpim.mpermission.mpermission.PermissionRequester.RequestCallback
    public final void onGranted() {
        AppRecommendForUnfinishTransferActivity.confirmDownload(this.activity);
    }

    @Override // com.tencent.qqpim.mpermission.mpermission.PermissionRequester.RequestCallback
    public final void onDenied(List<String> deniedPermissions) {
    }
}
