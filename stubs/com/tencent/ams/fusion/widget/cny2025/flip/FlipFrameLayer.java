// Stand-in for the maker's ad SDK (AMS), not served: FlipFrameLayer, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.flip;

import com.tencent.ams.fusion.widget.animatorview.layer.FrameLayer;

import android.graphics.Bitmap;

public class FlipFrameLayer extends FrameLayer {

    public FlipFrameLayer() {}

    public FlipFrameLayer(Bitmap[] frameBitmaps, boolean p1) {}

    public void setAnimatorDuration(long duration) {}

    public void setWidth(int width) {}

    public void setHeight(int height) {}

    public void setY(int y) {}
}
