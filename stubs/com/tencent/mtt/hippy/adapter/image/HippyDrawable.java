// Stand-in for the Hippy script engine, not served: HippyDrawable, only what the project calls.
package com.tencent.mtt.hippy.adapter.image;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;

import android.graphics.Bitmap;

import java.io.File;

public class HippyDrawable {

    public void setData(String p0) {}

    public void setData(File p0) {}

    public void setData(Bitmap p0) {}

    public void setDrawable(APNGDrawable p0) {}

    public void setImageType(String p0) {}
}
