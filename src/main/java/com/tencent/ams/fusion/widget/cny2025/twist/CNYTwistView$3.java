package com.tencent.ams.fusion.widget.cny2025.twist;

import com.tencent.ams.fusion.widget.utils.Logger;

class CNYTwistView$3 implements Runnable {
    final /* synthetic */ CNYTwistView this$0;

    CNYTwistView$3(CNYTwistView twistView) {
        this.this$0 = twistView;
    }

    public void run() {
        // Before success, the end call is deferred through mNeedCallCollisionApngAnimationEnd. The
        // flag is cleared only when a listener is actually notified.
        if (!this.this$0.mIsInteractSuccess) {
            this.this$0.mNeedCallCollisionApngAnimationEnd = true;
        } else {
            if (this.this$0.mInteractListener != null) {
                this.this$0.mNeedCallCollisionApngAnimationEnd = false;
                this.this$0.mInteractListener.onInteractSuccessAnimationEnd();
            } else {
                Logger.i("CNYTwistView", "onAnimationEnd, mInteractListener is null");
            }

        }
    }
}
