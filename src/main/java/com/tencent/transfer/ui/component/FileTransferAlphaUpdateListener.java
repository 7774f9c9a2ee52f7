/*
 * Copies each animated Float value onto sendText's alpha; the animator must produce Float values
 * or the cast fails.
 */
package com.tencent.transfer.ui.component;

import android.animation.ValueAnimator;

final class FileTransferAlphaUpdateListener implements  ValueAnimator.AnimatorUpdateListener {
    final FileTransferButtonsView view;

    FileTransferAlphaUpdateListener(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animationValue) {
        final float f = (Float) animationValue.getAnimatedValue();
        view.sendText.setAlpha(f);
    }
}
