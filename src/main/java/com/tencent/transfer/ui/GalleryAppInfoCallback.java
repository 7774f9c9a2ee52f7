package com.tencent.transfer.ui;

import android.widget.TextView;

/**
 * App details of the gallery manager for RecommendGalleryManager.
 */
final class GalleryAppInfoCallback extends RecommendAppInfoCallback {

    GalleryAppInfoCallback(RecommendGalleryManager manager, TextView versionTV, TextView manuTV, TextView permissionTV) {
        super(manager, "com.tencent.gallerymanager", versionTV, manuTV, permissionTV);
    }
}
