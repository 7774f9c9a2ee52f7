// Stand-in for the maker's ad SDK (AMS), not served: ImageUtils, only what the project calls.
package com.tencent.ams.mosaic.utils;

import android.graphics.drawable.Drawable;

public class ImageUtils {

    public static Drawable getDrawableFromAssert(String assetPath) { return null; }
}
