/*
 * Calls the config's onConfirm and skips a null callback. PositiveResultCallback runs it on a new
 * thread, so onConfirm does not run on the UI thread.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

final class ConfirmRunnable implements Runnable {

    final PositiveResultCallback listener;

    ConfirmRunnable(PositiveResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.task.config.callback != null)
            listener.task.config.callback.onConfirm();
    }
}
