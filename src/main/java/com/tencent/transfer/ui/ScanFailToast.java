/*
 * Shows qr_scan_err_fail as a short toast. QRCodeDetectListener posts it for any error code other
 * than 1, 2 or 3.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

import com.tencent.transfer.R;

final class ScanFailToast implements Runnable {
    final QRCodeDetectListener parent;

    ScanFailToast(QRCodeDetectListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.activity, R.string.qr_scan_err_fail, Toast.LENGTH_SHORT).show();
    }
}
