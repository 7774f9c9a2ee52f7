/*
 * Bridges the permission request made by RecommendButtonClickListener to the activity. When the
 * request reports granted, it calls requestRestore, reaching the activity through the click
 * listener it was built with.
 */
package com.tencent.transfer.apps.apprecommend;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class RecommendPermissionCallback implements PermissionRequester.RequestCallback {
    final RecommendButtonClickListener clickListener;

    RecommendPermissionCallback(RecommendButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override // com.tencent.qqpim.mpermission.mpermission.PermissionRequester.RequestCallback
    public final void onGranted() {
        this.clickListener.activity.requestRestore();
    }

    @Override // com.tencent.qqpim.mpermission.mpermission.PermissionRequester.RequestCallback
    public final void onDenied(List<String> deniedPermissions) {
    }
}
