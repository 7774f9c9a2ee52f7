// Stand-in for the maker's ad SDK (AMS), not served: RectangleShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

public class RectangleShapeLayer extends AnimatorLayer {

    public int getHeight() { return 0; }

    public int getCenterY() { return 0; }

    public int getWidth() { return 0; }

    public void setWidth(int width) {}

    public void setHeight(int height) {}

    public void setRadius(float radius) {}

    public void setY(float y) {}

    public Object getY() { return null; }

    public void setColor(Object color) {}

    public void setCenterY(int centerY) {}

    public void setAnimator(KeepAnimator animator) {}
}
