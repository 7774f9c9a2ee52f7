package com.tencent.ams.fusion.widget.cny2025.twist;

import android.graphics.drawable.Drawable;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;
import com.tencent.ams.fusion.widget.apng.frame.animation.Animatable2;

/**
 * Tears down the APNG once it ends. The captured val$apngDrawable may be null.
 */
class CNYTwistView$2 extends Animatable2.AnimationCallback {
    final /* synthetic */ CNYTwistView this$0;
    final /* synthetic */ APNGDrawable val$apngDrawable;

    CNYTwistView$2(CNYTwistView twistView, APNGDrawable apngDrawable) {
        this.this$0 = twistView;
        this.val$apngDrawable = apngDrawable;
    }

    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
    }

    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // Clearing callbacks keeps this end handler from firing again on a later run of the same
        // drawable.
        if (this.val$apngDrawable != null) {
            this.val$apngDrawable.stop();
            this.val$apngDrawable.clearAnimationCallbacks();
        }

        // Only when both the view and the layer exist is the layer removed and its drawable
        // released.
        if (this.this$0.mAnimatorView != null && this.this$0.mDrawableLayer != null) {
            this.this$0.mAnimatorView.removeLayer(this.this$0.mDrawableLayer);
            this.this$0.mDrawableLayer.setDrawable((Drawable)null);
        }

        this.this$0.callApngAnimationEnd();
    }
}
