/*
 * Cleans up when the twist APNG finishes. It stops the drawable and drops its callbacks, then
 * detaches the drawable layer from the animator view and empties it. Last, it tells CNYTwistView
 * that the APNG has ended.
 */
package com.tencent.ams.fusion.widget.cny2025.twist;

import android.graphics.drawable.Drawable;

import com.tencent.ams.fusion.widget.apng.APNGDrawable;
import com.tencent.ams.fusion.widget.apng.frame.animation.Animatable2;

/**
 * Tears down the APNG once it ends. The captured apngDrawable may be null.
 */
class CNYTwistApngEndCallback extends Animatable2.AnimationCallback {
    final CNYTwistView twistView;
    final APNGDrawable apngDrawable;

    CNYTwistApngEndCallback(CNYTwistView twistView, APNGDrawable apngDrawable) {
        this.twistView = twistView;
        this.apngDrawable = apngDrawable;
    }

    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
    }

    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        if (this.apngDrawable != null) {
            this.apngDrawable.stop();
            this.apngDrawable.clearAnimationCallbacks();
        }

        // Both the animator view and the layer must exist. The layer is removed before its
        // drawable is cleared, so it is no longer drawn.
        if (this.twistView.mAnimatorView != null && this.twistView.mDrawableLayer != null) {
            this.twistView.mAnimatorView.removeLayer(this.twistView.mDrawableLayer);
            this.twistView.mDrawableLayer.setDrawable((Drawable)null);
        }

        // This runs even when the drawable or the layer was null, so the end notice is never
        // skipped.
        this.twistView.callApngAnimationEnd();
    }
}
