// Stand-in for the maker's ad SDK (AMS), not served: BitmapLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

public class BitmapLayer extends AnimatorLayer {

    public void setWidth(int p0) {}

    public void setHeight(int p0) {}

    public void clear() {}

    public float getRotationDegrees() { return 0; }

    public void reset() {}

    public void setY(float p0) {}

    public BitmapLayer() {}

    public BitmapLayer(Object p0) {}

    public void setX(Object p0) {}

    public void setBitmap(Object p0) {}

    public Object setAnimator(SequentialAnimator p0) { return null; }

    public Object setAnimator(Object p0) { return null; }
}
