// Stand-in for the maker's ad SDK (AMS), not served: BannerLayer, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll.layer;

import com.tencent.ams.fusion.widget.twistscroll.OnRotationChangeListener;

import android.graphics.Bitmap;

public class BannerLayer {

    public static int ICON_END_WIDTH;

    public void setLeftIcon(Bitmap p0) {}

    public void setRightIcon(Bitmap p0) {}

    public BannerLayer() {}

    public BannerLayer(Object p0, int p1, int p2, Bitmap p3, Bitmap p4) {}

    public void startGuideAnimation() {}

    public void startBackAnimation() {}

    public void startEndAnimation(boolean p0, int p1) {}

    public float getCenterY() { return 0; }

    public Object getCenterX() { return null; }

    public static int BG_WIDTH;

    public Object mAnimationStep;

    public void setRotationChangeListener(OnRotationChangeListener p0) {}
}
