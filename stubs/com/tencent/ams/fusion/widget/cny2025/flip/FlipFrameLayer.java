// Stand-in for the maker's ad SDK (AMS), not served: class FlipFrameLayer, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.flip;

import android.graphics.Bitmap;

public class FlipFrameLayer {

    public FlipFrameLayer() {}

    public FlipFrameLayer(Bitmap[] p0, boolean p1) {}
}
