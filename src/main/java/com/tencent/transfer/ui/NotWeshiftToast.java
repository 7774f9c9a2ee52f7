/*
 * Shows the codecapture_scan_not_weshift string as a long toast on the capture activity.
 * QRCodeDetectListener posts it when the error code is 1.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

import com.tencent.transfer.R;

final class NotWeshiftToast implements Runnable {
    final QRCodeDetectListener parent;

    NotWeshiftToast(QRCodeDetectListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.activity,
                R.string.codecapture_scan_not_weshift, Toast.LENGTH_LONG)
                .show();
    }
}
