/*
 * Bridges twist rotation events to CNYTwistView. Forward and back progress are clamped to 0..100
 * before they drive the view's animation. Each event is passed on to mInteractListener when one is
 * set, or logged when it is not. The APNG starts on back-interaction start when mReverseAngle is
 * positive, or on success when mReverseAngle is zero.
 */
package com.tencent.ams.fusion.widget.cny2025.twist;

import com.tencent.ams.fusion.widget.twist.TwistRotationHandlerV2;
import com.tencent.ams.fusion.widget.utils.Logger;

class CNYTwistInteractCallback implements TwistRotationHandlerV2.TwistCallbackV2 {
    final CNYTwistView twistView;

    CNYTwistInteractCallback(CNYTwistView twistView) {
        this.twistView = twistView;
    }

    public void onBackInteractStart() {
        Logger.i("CNYTwistView", "onBackInteractStart");
        // Only a positive reverse angle plays the APNG here. A zero angle waits for
        // onInteractSuccess instead, and a negative angle plays it in neither place.
        if (this.twistView.mReverseAngle > 0.0F) {
            this.twistView.playApngAnimator();
        }

    }

    public void onBackInteractProgress(float angle, int progress) {
        // Out-of-range values are clamped before the animation and the listener see them; for
        // example, 130 becomes 100 and -5 becomes 0.
        int realProgress = Math.max(0, Math.min(progress, 100));
        this.twistView.updateAnimationByProgress(angle, realProgress);
        // Back progress also refreshes the title layer with mReverseTitle, which forward progress
        // does not do.
        this.twistView.updateTitleLayer(this.twistView.mReverseTitle);
        if (this.twistView.mInteractListener != null) {
            this.twistView.mInteractListener.onBackInteractProgress(angle, realProgress);
        } else {
            Logger.i("CNYTwistView", "onBackInteractProgress, listener is null");
        }

    }

    public void onInteractStart() {
        Logger.i("CNYTwistView", "onInteractStart");
        // The flag is set whether or not a listener exists.
        this.twistView.mIsInteractStart = true;
        if (this.twistView.mInteractListener != null) {
            this.twistView.mInteractListener.onInteractStart();
        } else {
            Logger.i("CNYTwistView", "onInteractStart, listener is null");
        }

    }

    public void onInteractSuccess() {
        Logger.i("CNYTwistView", "onInteractSuccess");
        if (this.twistView.mReverseAngle == 0.0F) {
            this.twistView.playApngAnimator();
        }

        // Success handling runs on every success, whether or not the APNG was started above.
        this.twistView.handleInteractSuccess();
    }

    public void onInteractProgress(float angle, int progress) {
        int realProgress = Math.max(0, Math.min(progress, 100));
        this.twistView.updateAnimationByProgress(angle, realProgress);
        if (this.twistView.mInteractListener != null) {
            this.twistView.mInteractListener.onInteractProgress(angle, realProgress);
        } else {
            Logger.i("CNYTwistView", "onInteractProgress, listener is null");
        }

    }

    public void onSensorError() {
        Logger.i("CNYTwistView", "onSensorError");
        if (this.twistView.mInteractListener != null) {
            this.twistView.mInteractListener.onSensorError();
        } else {
            Logger.i("CNYTwistView", "onSensorError, listener is null");
        }

    }
}
