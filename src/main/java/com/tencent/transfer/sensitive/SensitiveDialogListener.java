/*
 * Wraps a caller's listener so that confirming the dialog also stores an acknowledgement for each
 * listed type. The helper then skips those types the next time it would show the dialog.
 * Cancelling only forwards to the caller's listener.
 */
package com.tencent.transfer.sensitive;

import android.app.Dialog;

import java.util.Iterator;
import java.util.List;

final class SensitiveDialogListener implements SensitiveInformationDialog.DialogActionListener {
    final SensitiveInformationDialog.DialogActionListener listener;
    final List items;

    SensitiveDialogListener(SensitiveInformationDialog.DialogActionListener listener, List items) {
        this.listener = listener;
        this.items = items;

    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (listener != null) {
            listener.onConfirm(dialog);
        }

        // Marking runs after the caller's onConfirm. Each element must be an Integer, because
        // unboxing a null would throw.
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            int type = (Integer) iter.next();
            SensitiveInformationHelper.markAcknowledged(type);
        }

    }

    @Override
    public void onCancel(Dialog dialog) {

        if (listener != null) {
            listener.onCancel(dialog);
        }

    }
}
