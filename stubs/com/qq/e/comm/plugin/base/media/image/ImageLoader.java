// Stand-in for the GDT ad SDK, not served: ImageLoader, only what the project calls.
package com.qq.e.comm.plugin.base.media.image;

import android.widget.ImageView;

public class ImageLoader {

    public static ImageLoader getInstance() { return INSTANCE; }

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static Object loadImage(String url, ImageView imageView) { return null; }

    public static Object loadImage(String url, ImageView imageView, ImageLoadListener listener) { return null; }
}
