// Stand-in for the maker's ad SDK (AMS), not served: SlideVinylInfo, only what the project calls.
package com.tencent.ams.fusion.widget.slidevinyl;

import android.content.Context;

public class SlideVinylInfo {
    public static class SlideVinylInteractiveListenerWrapper {
    }

    public boolean mUseRealScreenSize;

    public String mBonusTips;

    public boolean mEnableBonusPageClick;

    public Object mListener;

    public Object mVinylBitmap;

    public Object mBonusBitmap;

    public Object mTitle;

    public Object mSubTitle;

    public boolean mBonusPageAutoJump;

    public long mBonusPageAutoJumpDelayMills;

    public Object mHotAreaLeftMargin;

    public Object mHotAreaRightMargin;

    public Object mHotAreaBottomMargin;

    public Object mHotAreaHeight;

    public Object mSlideThreshold;

    public Object mEnableShowStroke;

    public Object mStrokeWidthDp;

    public Object mStrokeColor;

    public Object mGuideBitmap;

    public boolean checkInfoValid(Context p0) { return false; }
}
