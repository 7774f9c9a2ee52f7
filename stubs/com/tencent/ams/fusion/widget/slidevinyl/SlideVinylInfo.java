// Stand-in for the maker's ad SDK (AMS) slide-vinyl settings, not served: the settings the widget reads.
package com.tencent.ams.fusion.widget.slidevinyl;

import android.content.Context;
import android.graphics.Bitmap;

public class SlideVinylInfo {

    /** What the widget tells its host. */
    public interface SlideVinylInteractiveListener {
        void onSlideGestureStart();

        void onSlideGestureFinish(boolean success, float xOffset, float yOffset, float angle);

        void onSlideAnimatorStart();

        void onSlideAnimatorFinish();

        void onSlideBonusAnimatorFinish();

        void onBonusJump(boolean fromClick);
    }

    /** Hands each event on to the host's listener. */
    public static class SlideVinylInteractiveListenerWrapper implements SlideVinylInteractiveListener {
        public final SlideVinylInteractiveListener listener;

        public SlideVinylInteractiveListenerWrapper(SlideVinylInteractiveListener listener) {
            this.listener = listener;
        }

        @Override public void onSlideGestureStart() { listener.onSlideGestureStart(); }
        @Override public void onSlideGestureFinish(boolean success, float xOffset, float yOffset, float angle) { listener.onSlideGestureFinish(success, xOffset, yOffset, angle); }
        @Override public void onSlideAnimatorStart() { listener.onSlideAnimatorStart(); }
        @Override public void onSlideAnimatorFinish() { listener.onSlideAnimatorFinish(); }
        @Override public void onSlideBonusAnimatorFinish() { listener.onSlideBonusAnimatorFinish(); }
        @Override public void onBonusJump(boolean fromClick) { listener.onBonusJump(fromClick); }
    }

    public boolean mUseRealScreenSize;
    public String mBonusTips;
    public boolean mEnableBonusPageClick;
    public SlideVinylInteractiveListenerWrapper mListener;
    public Bitmap mVinylBitmap;
    public Bitmap mBonusBitmap;
    public Bitmap mGuideBitmap;
    public String mTitle;
    public String mSubTitle;
    public boolean mBonusPageAutoJump;
    public long mBonusPageAutoJumpDelayMills;
    public float mHotAreaLeftMargin;
    public float mHotAreaRightMargin;
    public float mHotAreaBottomMargin;
    public float mHotAreaHeight;
    public float mSlideThreshold;
    public boolean mEnableShowStroke;
    public float mStrokeWidthDp;
    public String mStrokeColor;

    /** Valid when the vinyl picture is there. */
    public boolean checkInfoValid(Context context) {
        return mVinylBitmap != null;
    }
}
