/*
 * Reads the "result_content" string from the scan bundle, with an empty string when that key is
 * absent or null, and passes it to onCodeScanned.
 */
package com.tencent.transfer.ui;

import android.os.Bundle;

import com.tencent.transfer.ui.component.ScanCodeView;

final class ScanResultListener implements ScanCodeView.OnScanResultListener {
    final CodeCaptureActivity activity;

    ScanResultListener(CodeCaptureActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onScanResult(Bundle bundle) {
        String qr = bundle.getString("result_content", "");
        activity.onCodeScanned(qr);
    }
}
