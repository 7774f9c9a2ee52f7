// Stand-in for the maker's ad SDK (AMS), not served: OlympicTwistView, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.base.AnimatableView;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

import android.view.View;

import android.content.Context;

public class OlympicTwistView {

    public Sensor mSensor;

    public interface Sensor {
    }


    public AnimatableView mAnimatableView;

    public void setTargetAngle(float targetAngle) {}

    public void setReverseAngle(float reverseAngle) {}

    public Context getContext() { return null; }

    protected void initViews(Context context, int widthPx) {}

    public void addView(View view) {}

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {}

    public void start() {}

    public Object mBgShaderLayer;

    public Object createBgShaderLayer() { return null; }

    public TitleLayer mTitleLayer;

    public interface TitleLayer {
    }

    public TitleLayer createTitleTextLayer() { return null; }

    public SubTitleLayer mSubTitleLayer;

    public interface SubTitleLayer {
    }

    public SubTitleLayer createSubTitleTextLayer() { return null; }

    public void calculateUISize() {}

    public GalleryView mGalleryView;

    public interface GalleryView {
    
    void onInteractiveSucceed();

    void start();
}

    protected void onAttachedToWindow() {}

    protected void onDetachedFromWindow() {}


    protected int getTextX() { return 0; }

    public int getWidth() { return 0; }

    public int mLargerTextWidth;

    protected int getPhoneIconX() { return 0; }

    protected int getPhoneIconY() { return 0; }

    public int getTileTextY() { return 0; }

    public int mTitleTextSize;

    protected void hideBottomIconAndTextLayer() {}

    public OlympicTwistView() {}

    public OlympicTwistView(Context context, int p1) {}



    public AnimatorLayer mPhoneLayer;

    protected AnimatorLayer createPhoneLayer(String bitmapBase64, int bitmapWidth, int bitmapHeight) { return null; }
}
