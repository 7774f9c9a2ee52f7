/*
 * Same as FileTransferAlphaUpdateListener: each animated Float is written to sendText's alpha, and
 * any other value type fails the cast.
 */
package com.tencent.transfer.ui.component;

import android.animation.ValueAnimator;

final class FileTransferFadeUpdateListener implements  ValueAnimator.AnimatorUpdateListener {
    final FileTransferButtonsView view;

    FileTransferFadeUpdateListener(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animationValue) {
        final float f = (Float) animationValue.getAnimatedValue();
        view.sendText.setAlpha(f);
    }
}
