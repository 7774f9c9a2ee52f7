// Stand-in for the maker's ad SDK (AMS), not served: TextLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Paint.Align;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;


public class TextLayer extends AnimatorLayer {

    public TextLayer() {}

    public TextLayer(String text, int color, float textSize) {}

    public void setShadowLayer(float radius, float dx, float dy, int shadowColor) {}

    public void setTextAlign(Align align) {}

    public void setX(float x) {}

    public void setY(float y) {}

    public void setTextBold(boolean bold) {}

    public void setAnimator(KeepAnimator animator) {}

    public void setText(String text) {}

    public void setText(Object text) {}

    public void postAlpha(int alpha) {}

    public void setTextSize(float textSize) {}

    public void setCenterX(float centerX) {}

    public int getY() { return 0; }

    public int getHeight() { return 0; }

    public Object getX() { return null; }

    public void setEllipsizeAtEnd(boolean ellipsizeAtEnd) {}

    public void setWidth(int width) {}

    public void setMaxLines(int maxLines) {}

    public void setTextColor(Object color) {}

    public Object setCenterY(int centerY) { return null; }
}
