// Stand-in for the maker's ad SDK (AMS), not served: Animatable2, only what the project calls.
package com.tencent.ams.fusion.widget.apng.frame.animation;

import android.graphics.drawable.Drawable;

public class Animatable2 {
    public static class AnimationCallback {
    
    public void onAnimationStart(Drawable drawable) {}

    public void onAnimationEnd(Drawable drawable) {}
}
}
