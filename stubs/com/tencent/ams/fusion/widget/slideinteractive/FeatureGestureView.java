// Stand-in for the maker's ad SDK (AMS), not served: FeatureGestureView, only what the project calls.
package com.tencent.ams.fusion.widget.slideinteractive;

import com.tencent.ams.fusion.widget.slideinteractive.SlideGestureViewHelper.ISlideGestureListener;

import android.view.View;

import android.content.Context;

public class FeatureGestureView extends View {



    public Object setGestureSlideHotArea(int leftMargin, int rightMargin, int bottomMargin, int height) { return null; }

    public Object setGestureSlideValidHeightDp(int heightDp) { return null; }

    public void setGestureStrokeWidthDp(int widthDp) {}

    public void setGestureVisible(Object visible) {}

    public void setGestureColor(Object color) {}

    public Object setSlideGestureListener(ISlideGestureListener listener) { return null; }



    public FeatureGestureView() { super((android.content.Context) null); }

    public FeatureGestureView(Context context) { super(context); }
}
