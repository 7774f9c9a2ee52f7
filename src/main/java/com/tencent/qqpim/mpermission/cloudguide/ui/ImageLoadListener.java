/*
 * Glide size callback that ImageTextGuideAdapter registers for each image; onSizeReady receives
 * the target's measured width and height.
 */
package com.tencent.qqpim.mpermission.cloudguide.ui;

final class ImageLoadListener implements com.bumptech.glide.request.target.SizeReadyCallback {
    final ImageTextGuideAdapter adapter;

    ImageLoadListener(ImageTextGuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSizeReady(int width, int height) {
    }
}
