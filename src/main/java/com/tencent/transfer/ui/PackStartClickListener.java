/*
 * Picks the connection path from the total selected size. Sizes Ap5GSupport accepts for 5G set the
 * 5G flag and start the 5G connection. Any other size clears the flag and runs the usual
 * connection and permission check.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.apps.ap5G.support.Ap5GSupport;
import com.tencent.transfer.usage.StatReporter;

/**
 * Click listener that picks the 5G or the normal connection flow.
 */
final class PackStartClickListener implements View.OnClickListener {

    private final PackActivity activity;

    PackStartClickListener(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportCount(90189);
        if (Ap5GSupport.isLargeFileOn5G(activity.computeTotalSize())) {
            // The flag is rewritten on every click, so a later smaller selection turns 5G back
            // off.
            Ap5GSupport.setEnabled(true);
            activity.startAp5GConnection();
        } else {
            Ap5GSupport.setEnabled(false);
            activity.checkConnectionAndPermissions();
        }
    }
}
