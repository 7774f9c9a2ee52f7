/*
 * Acts on a granted permission request raised from a recommendation click: it opens or downloads
 * the recommended app, then finishes the activity. A denial does nothing.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.tool.PackageUtil;

import java.util.List;

final class AppDownloadPermissionCallback implements PermissionRequester.RequestCallback {
    final RecommendClickListener listener;

    AppDownloadPermissionCallback(RecommendClickListener recommendClickListener) {
        this.listener = recommendClickListener;
    }

    @Override
    public final void onGranted() {
        // A button labelled "打开" (open) means the app is already present, so it is launched by
        // package name instead of downloaded.
        if ("打开".equals(this.listener.activity.downloadButton.getText())) {
            PackageUtil.launchApp(this.listener.activity, "com.tencent.qqpimsecure");
        } else {
            AppDownloadDetailActivity.downloadRecommendedApp(this.listener.activity);
        }
        this.listener.activity.finish();
    }

    @Override
    public final void onDenied(List<String> list) {
    }
}
