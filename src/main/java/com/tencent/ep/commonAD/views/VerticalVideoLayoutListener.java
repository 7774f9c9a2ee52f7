/*
 * Waits until the vertical video ad's container has its real size, then hands the picture load to
 * the style's loadImageWithTarget with that width and height.
 */
package com.tencent.ep.commonAD.views;

import android.view.ViewTreeObserver;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

/** Once the content is laid out, loads the large picture at the content's size, one time. */
final class VerticalVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GDTVerticalVideoStyle style;
    final ImageService imageService;
    final String imgUrl;

    VerticalVideoLayoutListener(GDTVerticalVideoStyle style, ImageService imageService, String imgUrl) {
        this.style = style;
        this.imageService = imageService;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from loading the picture again.
        style.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Before layout the container can measure 0 by 0, which is why the load waits for this
        // callback.
        style.loadImageWithTarget(imageService, imgUrl, style.imageView, style.adContainer.getWidth(), style.adContainer.getHeight());
    }
}
