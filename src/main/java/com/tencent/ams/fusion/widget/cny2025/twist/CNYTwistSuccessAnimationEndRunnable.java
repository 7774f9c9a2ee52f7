/*
 * Delivers the success-animation-end event. If the interaction has not yet succeeded, it sets
 * mNeedCallCollisionApngAnimationEnd to mark the notice as pending. Otherwise it clears that flag
 * and calls the listener.
 */
package com.tencent.ams.fusion.widget.cny2025.twist;

import com.tencent.ams.fusion.widget.utils.Logger;

class CNYTwistSuccessAnimationEndRunnable implements Runnable {
    final CNYTwistView twistView;

    CNYTwistSuccessAnimationEndRunnable(CNYTwistView twistView) {
        this.twistView = twistView;
    }

    public void run() {
        if (!this.twistView.mIsInteractSuccess) {
            this.twistView.mNeedCallCollisionApngAnimationEnd = true;
        } else {
            if (this.twistView.mInteractListener != null) {
                this.twistView.mNeedCallCollisionApngAnimationEnd = false;
                this.twistView.mInteractListener.onInteractSuccessAnimationEnd();
            } else {
                // Without a listener the flag is left unchanged, so a pending notice stays
                // pending.
                Logger.i("CNYTwistView", "onAnimationEnd, mInteractListener is null");
            }

        }
    }
}
