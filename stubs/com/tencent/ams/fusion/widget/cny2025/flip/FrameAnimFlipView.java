// Stand-in for the maker's ad SDK (AMS), not served: FrameAnimFlipView, only what the project calls.
package com.tencent.ams.fusion.widget.cny2025.flip;

import android.content.Context;

import com.tencent.ams.fusion.widget.utils.RotationSensor;

import com.tencent.ams.fusion.widget.flipcard.FlipRotationHandler;

import com.tencent.ams.fusion.widget.animatorview.layer.FrameLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;

import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;

import android.graphics.Bitmap;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;

public class FrameAnimFlipView {

    public AnimatorView mAnimatorView;

    public void setIconBitmapArray(Bitmap[] bitmapArray) {}

    public Bitmap[] mFlipFrameIcons;

    public void setIconPath(String path) {}

    protected GroupLayer createGroupLayer() { return null; }

    public FrameLayer mFlipFrameLayer;

    protected TextLayer createTitleTextLayer() { return null; }

    public int getWidth() { return 0; }

    public int getHeight() { return 0; }

    public Object getContext() { return null; }

    public Object mTitleText;

    public int TEXT_SIZE_TITLE_PX;

    protected TextLayer createSubTitleTextLayer() { return null; }

    public Object mSubTitleText;

    public int COLOR_SUBTITLE;

    public int TEXT_SIZE_SUBTITLE_PX;

    protected FrameLayer createFlipIcon() { return null; }

    public void start() {}

    public Object mIsUserStarted;

    public void reset() {}

    public FlipRotationHandler mFlipRotationHandler;

    public Object mTargetRotationThreshold;

    public Object mReverseRotationThreshold;

    public RotationSensor mSensor;

    protected void postUpdateProgress(float rotation, float progress) {}

    protected void onBackInteractStart() {}

    public Object getReverseTitleText() { return null; }

    protected void onInteractStart() {}
    public static class FlipFrameLayer {
    }

    public FrameAnimFlipView() {}

    public FrameAnimFlipView(Context context) {}

    public TextLayer createTextLayer(Object text, int color, int textSize, float centerX, float centerY, boolean isBold) { return null; }
}
