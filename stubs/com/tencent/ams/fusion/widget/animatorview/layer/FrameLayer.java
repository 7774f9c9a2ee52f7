// Stand-in for the maker's ad SDK (AMS), not served: FrameLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Bitmap;

public class FrameLayer {

    public void setFrameBitmaps(Bitmap[] frameBitmaps) {}

    public void setFrameBitmaps(Object frameBitmaps) {}

    public void postProgress(float progress) {}
}
