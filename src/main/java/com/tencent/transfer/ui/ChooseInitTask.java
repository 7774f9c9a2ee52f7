/*
 * Startup work for the choose screen, run as a Runnable: it uploads stored stat records, calls
 * tryAllowAppOps on API 19 (KitKat) or newer, shows the import-photo dialog only when HEIF files
 * are found, and finally registers with ScanManager.
 */
package com.tencent.transfer.ui;

import android.os.Build;

import com.tencent.transfer.apps.file.filescan.ScanManager;
import com.tencent.transfer.apps.heif.HeifScanner;
import com.tencent.transfer.services.dataprovider.dao.util.AppOpsHelper;
import com.tencent.transfer.usage.StatReporter;

/**
 * 选择页的初始化任务
 */
final class ChooseInitTask implements Runnable {
    final ChooseActivity activity;
    ChooseInitTask(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final void run() {
        StatReporter.uploadRecords();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsHelper.tryAllowAppOps(this.activity);
        }
        if (new HeifScanner().hasHeifFiles()) {
            ChooseActivity.showImportPhotoDialog(this.activity);
        }
        ScanManager.getInstance().addCallback(null);
    }
}
