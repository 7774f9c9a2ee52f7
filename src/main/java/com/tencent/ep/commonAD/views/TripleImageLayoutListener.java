package com.tencent.ep.commonAD.views;

import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.image.ImageService;

/**
 * Once one of the three images is laid out, gives it the picture's aspect ratio at its width and
 * loads the picture at that size, one time.
 */
final class TripleImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TripleImageStyle style;
    final ImageView imageView;
    final String imageUrl;

    TripleImageLayoutListener(TripleImageStyle style, ImageView imageView, String imageUrl) {
        this.style = style;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onGlobalLayout() {
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = imageView.getWidth();
        int height = style.pictureWidth > 0 ? width * style.pictureHeight / style.pictureWidth : imageView.getHeight();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = height;
        imageView.setLayoutParams(lp);
        ServiceCenter.getService(ImageService.class).load(Uri.parse(imageUrl)).resize(width, height).prepare().build().into(imageView);
    }
}
