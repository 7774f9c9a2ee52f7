package com.tencent.ams.fusion.widget.twistscroll.layer;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;

/**
 * Listener that records step 3 on the banner layer when its animation finishes.
 */
class BannerLayer$1 implements Animator.AnimatorListener {
    final BannerLayer bannerLayer;
    
     BannerLayer$1(final BannerLayer bannerLayer) {
        this.bannerLayer = bannerLayer;
    }
    
    @Override
    public void onAnimationFinish() {
        this.bannerLayer.mAnimationStep = 3;
    }
}
