/*
 * Exposes a native blur score for a bitmap, loading the "blurdetector" library once during class
 * initialization.
 */
package com.tencent.qualityscan;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Objects;

public class BlurDetector {
    static {
        try {
            System.loadLibrary("blurdetector");
        } catch (Throwable e) {
            Log.d("BlurDetector", Objects.requireNonNull(e.getMessage()));
        }
    }

    public native float blurDetect(Bitmap bitmap);
}
