/*
 * Shows qr_scan_err_version as a short toast. QRCodeDetectListener posts it when the error code is
 * 2.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

import com.tencent.transfer.R;

final class VersionErrorToast implements Runnable {
    final QRCodeDetectListener parent;

    VersionErrorToast(QRCodeDetectListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.activity, R.string.qr_scan_err_version, Toast.LENGTH_SHORT).show();
    }
}
