/*
 * Turns the scanner's completion callback into a local broadcast with the scan_finish action, sent
 * through the app-wide context so that receivers registered with LocalBroadcastManager in this
 * process learn the scan ended.
 */
package com.tencent.transfer.apps.file;

import android.content.Intent;

import com.tencent.qqpim.filescanner.FileScanner;
import com.tencent.qqpim.sdk.config.SdkGlobals;

final class ScanFinishNotifier implements FileScanner.ScanFinishListener {
    final FileScanIntentService service;

    ScanFinishNotifier(FileScanIntentService service) {
        this.service = service;
    }

    @Override
    public final void onFinished() {
        Intent intent = new Intent();
        intent.setAction("com.tencent.transfer.apps.file.action.scan_finish");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SdkGlobals.appContext).sendBroadcast(intent);
    }
}
