package com.tencent.securedownload.sdk.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** The SDK's pictures, shipped in the app's assets. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** Returns the picture at assetPath, or null when the assets hold none. */
    public static Drawable loadDrawable(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return Drawable.createFromResourceStream(context.getResources(), null, in, assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
