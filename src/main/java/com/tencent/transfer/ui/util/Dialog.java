/*
 * Wraps DialogUtil.showLoadingDialog so that an optional cancel listener can be attached.
 */
package com.tencent.transfer.ui.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Loading dialog with a cancel listener, built by {@link DialogUtil}.
 */
public final class Dialog {

    private Dialog() {
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean indeterminate,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = DialogUtil.showLoadingDialog(context, message, indeterminate, cancelable);
        // A null dialog from DialogUtil is returned unchanged, so callers must check for it; a
        // null listener leaves the dialog without one.
        if (dialog != null && cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        return dialog;
    }
}
