/*
 * Runs after a send-button animation ends. It records whether send is now shown and sets sendText:
 * updateSendText when it is visible, the fixed hidden string when it is not. It then starts the
 * follow-up animator it was given.
 */
package com.tencent.transfer.ui.component;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.tencent.transfer.R;

final class FileTransferAnimatorListener implements  Animator.AnimatorListener {
    final FileTransferButtonsView view;
    final boolean visible;
    final ValueAnimator animator ;

    FileTransferAnimatorListener(FileTransferButtonsView fileTransferButtonsView, boolean bl, ValueAnimator animator) {
        view = fileTransferButtonsView;
        visible = bl;
        this.animator = animator ;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (visible) {
            view.sendShown = true;
            view.updateSendText();
        } else {
            view.sendShown = false;
            view.sendText.setText(R.string.daily_transfer_btn_send_hided);
        }
        // The follow-up starts only after the text is set, so it animates the new text. Android
        // calls onAnimationEnd after a cancel too, so the chain continues after a cancel.
        animator.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
