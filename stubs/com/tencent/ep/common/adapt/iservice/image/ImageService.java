// Stand-in for the maker's EP image service, not served: hands each load on to the served Glide.
package com.tencent.ep.common.adapt.iservice.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageService {

    public Request load(Uri uri) {
        return new Request(uri);
    }

    public static class Request {
        private final Uri uri;
        private int width = -1;
        private int height = -1;

        Request(Uri uri) {
            this.uri = uri;
        }

        /** -1 keeps the image's own size. */
        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request prepare() {
            return this;
        }

        public Request build() {
            return this;
        }

        public void into(ImageView view) {
            com.bumptech.glide.RequestBuilder<Drawable> b = Glide.with(view).load(uri);
            if (width > 0 && height > 0) {
                b = b.override(width, height);
            }
            b.into(view);
        }

        public void into(final Target target, boolean keepSize) {
            int w = width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
            int h = height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
            Glide.with(target.getContext()).asBitmap().load(uri).into(new CustomTarget<Bitmap>(w, h) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    target.onBitmapLoaded(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    target.onBitmapFailed(errorDrawable);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }
}
