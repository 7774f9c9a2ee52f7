package com.tencent.ep.commonAD.views;

import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.ep.common.adapt.iservice.image.ImageService;

/**
 * Once the cover image is laid out, gives it the picture's aspect ratio at its width and loads the
 * picture at that size, one time.
 */
final class VideoImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GDTVideoStyle style;
    final ImageService imageService;
    final String imgUrl;

    VideoImageLayoutListener(GDTVideoStyle style, ImageService imageService, String imgUrl) {
        this.style = style;
        this.imageService = imageService;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onGlobalLayout() {
        style.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = style.imageView.getWidth();
        int height = width * style.pictureHeight / style.pictureWidth;
        ViewGroup.LayoutParams lp = style.imageView.getLayoutParams();
        lp.height = height;
        style.imageView.setLayoutParams(lp);
        imageService.load(Uri.parse(imgUrl)).resize(width, height).prepare().build().into(style.imageView);
    }
}
