// Stand-in for the maker's ad SDK (AMS), not served: TextLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Paint.Align;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;


public class TextLayer extends AnimatorLayer {

    public TextLayer() {}

    public TextLayer(String p0, int p1, float p2) {}

    public void setShadowLayer(float p0, float p1, float p2, int p3) {}

    public void setTextAlign(Align p0) {}

    public void setX(float p0) {}

    public void setY(float p0) {}

    public void setTextBold(boolean p0) {}

    public void setAnimator(KeepAnimator p0) {}

    public void setText(String p0) {}

    public void setText(Object p0) {}

    public void postAlpha(int p0) {}

    public void setTextSize(float p0) {}

    public void setCenterX(float p0) {}

    public int getY() { return 0; }

    public int getHeight() { return 0; }

    public Object getX() { return null; }

    public void setEllipsizeAtEnd(boolean p0) {}

    public void setWidth(int p0) {}

    public void setMaxLines(int p0) {}

    public void setTextColor(Object p0) {}

    public Object setCenterY(int p0) { return null; }
}
