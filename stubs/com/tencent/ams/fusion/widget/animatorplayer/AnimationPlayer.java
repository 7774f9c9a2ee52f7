// Stand-in for the maker's ad SDK (AMS), not served: AnimationPlayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorplayer;

public class AnimationPlayer {
    public static class AnimationClickListener {
    
    public void onAnimationClick(AnimationClickInfo info) {}
}
    public static class AnimationPlayListener {
    
    public void onStart() {}

    public void onPause() {}

    public void onStop() {}

    public void onError(AnimationItem item, int errorType) {}

    public void onComplete() {}
}
}
