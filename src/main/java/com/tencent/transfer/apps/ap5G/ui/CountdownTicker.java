/*
 * One-second tick of CountdownDialog. While the dialog is showing, it displays the current count,
 * decrements it and reposts itself. At zero it calls the finish listener if one is set.
 */
package com.tencent.transfer.apps.ap5G.ui;

final class CountdownTicker implements Runnable {

    final CountdownDialog dialog;

    CountdownTicker(CountdownDialog countdownDialog) {
        dialog = countdownDialog;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            if (dialog.countdown > 0) {
                dialog.showCount(dialog.countdown);
                dialog.countdown--;
                dialog.scheduleTick();
            } else {
                if (dialog.listener != null) {
                    dialog.listener.onFinish();
                }
            }
        }
    }
}
