/*
 * Routes taps from the RecommendGalleryManager screen by view id. The back control finishes the
 * screen. The main button either launches the gallery manager through PackageUtil or hands off to
 * the screen's static download starter.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.tool.PackageUtil;

/**
 * Back closes the screen; the button opens the installed gallery manager, else downloads it.
 */
final class GalleryManagerClickListener implements View.OnClickListener {
    final RecommendGalleryManager manager;

    GalleryManagerClickListener(RecommendGalleryManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recommend_gallery_manager_back:
                manager.finish();
                return;
            case R.id.activity_recommend_gallery_manager_btn:
                // The install check runs on every tap, so an app installed after the screen opened
                // is launched rather than downloaded again. Ids other than the two cases fall to
                // default and do nothing.
                if (ApkInstallChecker.isInstalled("com.tencent.gallerymanager")) {
                    PackageUtil.launchApp(manager, "com.tencent.gallerymanager");
                } else {
                    RecommendGalleryManager.startGalleryManagerDownload(manager);
                }
                return;
            default:
                return;
        }
    }
}
