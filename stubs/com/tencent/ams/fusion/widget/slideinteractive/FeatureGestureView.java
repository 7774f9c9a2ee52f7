// Stand-in for the maker's ad SDK (AMS), not served: FeatureGestureView, only what the project calls.
package com.tencent.ams.fusion.widget.slideinteractive;

import com.tencent.ams.fusion.widget.slideinteractive.SlideGestureViewHelper.ISlideGestureListener;

import android.view.View;

import android.content.Context;

public class FeatureGestureView extends View {



    public Object setGestureSlideHotArea(int p0, int p1, int p2, int p3) { return null; }

    public Object setGestureSlideValidHeightDp(int p0) { return null; }

    public void setGestureStrokeWidthDp(int p0) {}

    public void setGestureVisible(Object p0) {}

    public void setGestureColor(Object p0) {}

    public Object setSlideGestureListener(ISlideGestureListener p0) { return null; }



    public FeatureGestureView() { super((android.content.Context) null); }

    public FeatureGestureView(Context p0) { super(p0); }
}
