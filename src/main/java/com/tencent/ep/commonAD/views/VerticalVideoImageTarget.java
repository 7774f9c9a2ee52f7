/*
 * Passes the image service's callbacks on to one image view of the vertical video style; the
 * context the loader asks for also comes from that view.
 */
package com.tencent.ep.commonAD.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.ep.common.adapt.iservice.image.Target;

/** Puts the loaded picture of a vertical video ad into its image view. */
final class VerticalVideoImageTarget implements Target {
    final GDTVerticalVideoStyle style;
    final ImageView imageView;

    VerticalVideoImageTarget(GDTVerticalVideoStyle style, ImageView imageView) {
        this.style = style;
        this.imageView = imageView;
    }

    @Override
    public Context getContext() {
        // The view's own context is returned, so the target keeps no separate context.
        return imageView.getContext();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * On failure the image view keeps whatever it already showed.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }
}
