/*
 * Runnable that PrivacyDialogActivity.onCreate posts to its decor view; it keeps a reference to
 * that activity.
 */
package com.tencent.transfer.apps.privacyremind;

final class PrivacyDialogPostRunnable implements Runnable {
    final PrivacyDialogActivity activity;

    PrivacyDialogPostRunnable(PrivacyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
