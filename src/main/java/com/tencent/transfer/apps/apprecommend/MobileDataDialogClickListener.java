/*
 * Handles the buttons of the mobile-data download dialog shown by MobileDataDialogRunnable. It
 * starts downloads with a flag chosen by the button and counts the choice in statistics.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.DialogInterface;

import com.tencent.transfer.usage.StatReporter;

final class MobileDataDialogClickListener implements DialogInterface.OnClickListener {
    final MobileDataDialogRunnable parent;

    MobileDataDialogClickListener(MobileDataDialogRunnable parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other value, such
        // as the neutral button, does nothing.
        if (which == -1) {
            this.parent.activity.startDownloads(false);
            // The counter id depends on whether the activity runs as the new phone.
            if (this.parent.activity.isNewPhone) {
                StatReporter.reportCount(91252);
            } else {
                StatReporter.reportCount(91279);
            }
        } else if (which == -2) {
            this.parent.activity.startDownloads(true);
            if (this.parent.activity.isNewPhone) {
                StatReporter.reportCount(91251);
            } else {
                StatReporter.reportCount(91278);
            }
        }
    }
}
