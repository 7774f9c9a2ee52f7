/*
 * Once a layout pass completes, stores the send view's measured width and its parent's measured
 * width on the owner.
 */
package com.tencent.transfer.ui.component;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 供测量布局的类
 * 
 */
final class FileTransferMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FileTransferButtonsView view;

    FileTransferMeasureListener(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        view.sendWidth = view.sendView.getMeasuredWidth();
        view.parentWidth = ((ViewGroup) view.sendView.getParent()).getMeasuredWidth();
        // The listener removes itself after the first run, so the widths are captured once. The
        // deprecated removal call is why warnings are suppressed.
        view.sendView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
