/*
 * Animates the send view's width by writing each animated Integer into its layout params. The
 * animator must produce Integer values.
 */
package com.tencent.transfer.ui.component;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class FileTransferWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FileTransferButtonsView view;

    FileTransferWidthUpdateListener(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animationValue) {
        final int i = (Integer) animationValue.getAnimatedValue();
        final ViewGroup.LayoutParams layoutParams = view.sendView.getLayoutParams();
        layoutParams.width = i;
        // Setting the params back is what requests a new layout; changing the width field alone
        // does not resize the view.
        view.sendView.setLayoutParams(layoutParams);
    }
}
