// Stand-in for the maker's ad SDK (AMS), not served: RectangleShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

public class RectangleShapeLayer extends AnimatorLayer {

    public int getHeight() { return 0; }

    public int getCenterY() { return 0; }

    public int getWidth() { return 0; }

    public void setWidth(int p0) {}

    public void setHeight(int p0) {}

    public void setRadius(float p0) {}

    public void setY(float p0) {}

    public Object getY() { return null; }

    public void setColor(Object p0) {}

    public void setCenterY(int p0) {}

    public void setAnimator(KeepAnimator p0) {}
}
