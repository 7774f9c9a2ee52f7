/*
 * Opens a loading dialog with the given text through DialogUtil. It stores the dialog in the
 * activity's progressDialog field, which DismissDialogRunnable later closes.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.ui.util.DialogUtil;

final class ShowProgressRunnable implements Runnable {
    final CodeCaptureActivity activity;
    final String content;

    ShowProgressRunnable(CodeCaptureActivity activity, String content){
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void run() {
        activity.progressDialog = DialogUtil.showLoadingDialogSafely(activity, content, true, false);
    }
}
