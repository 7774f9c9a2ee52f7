// Stand-in for the maker's ad SDK (AMS), not served: FlipFrameLayer, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.flip;

import com.tencent.ams.fusion.widget.animatorview.layer.FrameLayer;

import android.graphics.Bitmap;

public class FlipFrameLayer extends FrameLayer {

    public FlipFrameLayer() {}

    public FlipFrameLayer(Bitmap[] p0, boolean p1) {}

    public void setAnimatorDuration(long p0) {}

    public void setWidth(int p0) {}

    public void setHeight(int p0) {}

    public void setY(int p0) {}
}
