/*
 * Calls the config's onCancel on whatever thread runs it, and skips a null callback.
 * NegativeResultCallback starts it on a new background thread.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

final class CancelRunnable implements Runnable {
    final NegativeResultCallback listener;

    CancelRunnable(NegativeResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.task.config.callback != null)
            listener.task.config.callback.onCancel();
    }
}
