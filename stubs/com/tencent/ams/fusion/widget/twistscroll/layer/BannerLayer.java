// Stand-in for the maker's ad SDK (AMS), not served: BannerLayer, only what the project calls.
package com.tencent.ams.fusion.widget.twistscroll.layer;

import com.tencent.ams.fusion.widget.twistscroll.OnRotationChangeListener;

import android.graphics.Bitmap;

public class BannerLayer {

    public static int ICON_END_WIDTH;

    public void setLeftIcon(Bitmap icon) {}

    public void setRightIcon(Bitmap icon) {}

    public BannerLayer() {}

    public BannerLayer(Object context, int centerX, int centerY, Bitmap leftIcon, Bitmap rightIcon) {}

    public void startGuideAnimation() {}

    public void startBackAnimation() {}

    public void startEndAnimation(boolean isLeftToRight, int duration) {}

    public float getCenterY() { return 0; }

    public Object getCenterX() { return null; }

    public static int BG_WIDTH;

    public Object mAnimationStep;

    public void setRotationChangeListener(OnRotationChangeListener listener) {}
}
