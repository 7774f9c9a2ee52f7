// Stand-in for the maker's ad SDK (AMS), not served: DrawableLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.drawable.ColorDrawable;

import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;

public class DrawableLayer {

    public void setDrawable(Object p0) {}

    public void setDrawable(APNGDrawable p0) {}

    public void setWidth(int p0) {}

    public void setHeight(int p0) {}

    public void setX(int p0) {}

    public void setY(int p0) {}

    public void setAnimator(KeepAnimator p0) {}

    public Object setWidth(Object p0) { return null; }

    public Object setHeight(Object p0) { return null; }

    public void setDrawable(ColorDrawable p0) {}

    public void postAlpha(int p0) {}
}
