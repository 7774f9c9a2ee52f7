/*
 * On every repeat of the beginAnimation ValueAnimator, resets its range to 0 through the bar's
 * current progress, so each sweep ends at the latest primary value.
 */
package com.tencent.transfer.ui.module.shift.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class RepeatRestartListener extends AnimatorListenerAdapter {

	final ContentProgressBar bar;

	RepeatRestartListener(ContentProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		((ValueAnimator) animation).setIntValues(0, bar.getProgress());
	}
	
}
