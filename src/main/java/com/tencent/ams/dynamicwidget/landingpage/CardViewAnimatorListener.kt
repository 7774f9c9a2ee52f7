/*
 * Hides a view group while an animation plays and makes it visible again once the animation ends.
 */
package com.tencent.ams.dynamicwidget.landingpage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class CardViewAnimatorListener(private val group: ViewGroup): AnimatorListenerAdapter(){

    override fun onAnimationStart(animation: Animator) {
        group.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    /**
     * Android also calls this after a cancel, so a cancelled animation still restores visibility.
     */
    override fun onAnimationEnd(animator: Animator) {
        group.visibility = View.VISIBLE
    }
}
