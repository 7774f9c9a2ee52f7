/*
 * Reports an ad close to the landing page once the card-hiding animation finishes. It passes the
 * stored touch-down coordinates and the close click area given at construction.
 */
package com.tencent.ams.dynamicwidget.landingpage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HideCardViewAnimatorListener(private val landingPage: DefaultLandingPageView, private val closeClickArea: Int): AnimatorListenerAdapter() {

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        landingPage.onAdClose(landingPage.touchDownX, landingPage.touchDownY, closeClickArea)
    }

    override fun onAnimationStart(animator: Animator) {

    }
}
