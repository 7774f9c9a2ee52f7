// Stand-in for the maker's EP image service target, not served: receives a loaded bitmap.
package com.tencent.ep.common.adapt.iservice.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
    Context getContext();

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Drawable errorDrawable);
}
