// Stand-in for the maker's ad SDK (AMS), not served: BitmapLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.SequentialAnimator;

public class BitmapLayer extends AnimatorLayer {

    public void setWidth(int width) {}

    public void setHeight(int height) {}

    public void clear() {}

    public float getRotationDegrees() { return 0; }

    public void reset() {}

    public void setY(float y) {}

    public BitmapLayer() {}

    public BitmapLayer(Object bitmap) {}

    public void setX(Object x) {}

    public void setBitmap(Object bitmap) {}

    public Object setAnimator(SequentialAnimator animator) { return null; }

    public Object setAnimator(Object animator) { return null; }
}
