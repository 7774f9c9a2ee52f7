// Stand-in for the maker's ad SDK (AMS), not served: DrawableLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.drawable.ColorDrawable;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;

public class DrawableLayer {

    public void setDrawable(Object drawable) {}

    public void setDrawable(APNGDrawable drawable) {}

    public void setWidth(int width) {}

    public void setHeight(int height) {}

    public void setX(int x) {}

    public void setY(int y) {}

    public void setAnimator(KeepAnimator animator) {}

    public Object setWidth(Object width) { return null; }

    public Object setHeight(Object height) { return null; }

    public void setDrawable(ColorDrawable drawable) {}

    public void postAlpha(int alpha) {}
}
