/*
 * Runs a whole-device file scan on the service's worker thread. startScan sends an explicit intent
 * tagged with ACTION_SCAN, and onHandleIntent then runs a new FileScanner with a
 * ScanFinishNotifier bound to this service.
 */
package com.tencent.transfer.apps.file;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqpim.filescanner.FileScanner;

/**
 * An {@link IntentService} subclass for扫描整机文件
 */
public class FileScanIntentService extends IntentService {

    public static final String ACTION_SCAN = "com.tencent.transfer.apps.file.action.scan";

    public FileScanIntentService() {
        super("FileScanIntentService");
    }

    public static void startScan(Context context) {
        Intent intent = new Intent(context, FileScanIntentService.class);
        intent.setAction(ACTION_SCAN);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action is ignored, so a scan starts only through an intent
        // carrying ACTION_SCAN.
        if (intent != null && ACTION_SCAN.equals(intent.getAction())) {
            FileScanner fileScanner = new FileScanner();
            fileScanner.scan(new ScanFinishNotifier(FileScanIntentService.this));
        }
    }
}
