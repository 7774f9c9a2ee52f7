/*
 * Shows the fixed literal message as a long toast on the capture activity. QRCodeDetectListener
 * posts it to the UI thread after a successful result.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

final class NetworkSwitchToast implements Runnable {
    final QRCodeDetectListener parent;

    NetworkSwitchToast(QRCodeDetectListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        Toast.makeText(parent.activity, "请勿切换网络，否则传输将失败", Toast.LENGTH_LONG).show();
    }
}
