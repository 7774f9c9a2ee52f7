/*
 * Cancel listener for the platform selection dialog opened for a new phone; cancelling only
 * reports a usage count and leaves the fragment's state unchanged.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.content.DialogInterface;

import com.tencent.transfer.usage.StatReporter;

final class PhoneTransferCancelListener implements DialogInterface.OnCancelListener {
    final PhoneTransferFragment fragment;

    PhoneTransferCancelListener(PhoneTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        StatReporter.reportCount(90639);
    }
}
