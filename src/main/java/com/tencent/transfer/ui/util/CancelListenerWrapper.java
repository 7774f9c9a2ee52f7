/*
 * Wraps a dialog cancel listener so that DialogUtil can install it even when the caller passed
 * null. In that case cancel events are simply ignored.
 */
package com.tencent.transfer.ui.util;

import android.content.DialogInterface;

final class CancelListenerWrapper implements DialogInterface.OnCancelListener {
    final DialogInterface.OnCancelListener listener;

    CancelListenerWrapper(DialogInterface.OnCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }
}
