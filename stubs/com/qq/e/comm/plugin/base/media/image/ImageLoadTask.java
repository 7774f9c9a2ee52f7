// Stand-in for the GDT ad SDK, not served: ImageLoadTask, only what the project calls: it loads
// one image (a file:// path or an http(s) url) and tells the listener.
package com.qq.e.comm.plugin.base.media.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask implements Runnable {

    /** What to load and whom to tell. */
    public static class Options {
        public String imageUri;
        public ImageLoadListener listener;
    }

    /** The image could not be read. */
    public static final int ERROR_LOAD = -1;

    private final Options options;

    public ImageLoadTask(Options options) {
        this.options = options;
    }

    @Override
    public void run() {
        String uri = options.imageUri;
        ImageLoadListener listener = options.listener;
        if (listener != null) {
            listener.onLoadingStatus(uri, true);
        }
        Bitmap bitmap = null;
        try {
            if (uri != null && uri.startsWith("file://")) {
                bitmap = BitmapFactory.decodeFile(Uri.parse(uri).getPath());
            } else if (uri != null) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (listener != null) {
            listener.onLoadingStatus(uri, false);
            if (bitmap != null) {
                listener.onLoadingComplete(uri, null, bitmap, null);
            } else {
                listener.onLoadingFailed(uri, null, ERROR_LOAD);
            }
        }
    }
}
