// Stand-in for the maker's ad SDK (AMS) APNG player, not served: Animatable2, only what the project calls.
package com.tencent.ams.fusion.widget.apng.frame.animation;

import android.graphics.drawable.Drawable;

public interface Animatable2 extends android.graphics.drawable.Animatable {

    abstract class AnimationCallback {
        public void onAnimationStart(Drawable drawable) {
        }

        public void onAnimationEnd(Drawable drawable) {
        }
    }

    void registerAnimationCallback(AnimationCallback callback);

    void clearAnimationCallbacks();
}
