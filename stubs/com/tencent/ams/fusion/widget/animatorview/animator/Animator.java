// Stand-in for the maker's ad SDK (AMS), not served: Animator, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.animator;

public interface Animator {
    public interface AnimatorListener {
    
    void onAnimationFinish();
}

    default void cancelAnimation() {}

    default Object setPathInterpolator(float x1, float y1, float x2, float y2) { return null; }
    public static class AnimatorProgressListener {
    
    public void onAnimationProgressUpdate(float animatorValue) {}

    public int updateInterval() { return 0; }
}

    default Object setAnimatorListener(AnimatorListener listener) { return null; }

    default Object setAnimatorProgressListener(AnimatorProgressListener listener) { return null; }
}
