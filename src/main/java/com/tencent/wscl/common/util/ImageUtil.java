package com.tencent.wscl.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * Encoded images (PNG, JPEG, ...) turned into drawables.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The drawable of the image bytes, null when they are no image. */
    public static Drawable bytesToDrawable(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(SdkGlobals.appContext.getResources(), bitmap);
    }
}
