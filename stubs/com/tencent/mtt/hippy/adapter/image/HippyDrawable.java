// Stand-in for the Hippy script engine, not served: HippyDrawable, only what the project calls.
package com.tencent.mtt.hippy.adapter.image;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;

import android.graphics.Bitmap;

import java.io.File;

public class HippyDrawable {

    public void setData(String path) {}

    public void setData(File file) {}

    public void setData(Bitmap bitmap) {}

    public void setDrawable(APNGDrawable drawable) {}

    public void setImageType(String imageType) {}
}
