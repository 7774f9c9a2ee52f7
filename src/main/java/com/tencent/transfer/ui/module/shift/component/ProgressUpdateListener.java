/*
 * Copies each animated integer from the ValueAnimator that beginAnimation starts into the bar's
 * secondary progress.
 */
package com.tencent.transfer.ui.module.shift.component;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ContentProgressBar bar;

	ProgressUpdateListener(ContentProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		bar.setSecondaryProgress(((Integer) animation.getAnimatedValue()).intValue());
	}
	
}
