/*
 * Deferred startup work that MainPageActivity.onCreate posts to its decor view, so it runs on the
 * main thread after onCreate returns. It uploads queued stats, tries the app-ops grant on KitKat
 * or later, checks for an update and registers permissions.
 */
package com.tencent.transfer.apps.mainpage;

import android.os.Build;

import com.tencent.transfer.permission.PermissionRegistry;
import com.tencent.transfer.services.dataprovider.dao.util.AppOpsHelper;
import com.tencent.transfer.ui.transfer.SoftUpdateChecker;
import com.tencent.transfer.usage.StatReporter;

/**
 * 主界面显示后运行一次性的任务
 */
final class InitTask implements Runnable {
    final MainPageActivity activity;

    InitTask(MainPageActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        StatReporter.uploadRecords();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsHelper.tryAllowAppOps(activity);
        }
        // 检测更新
        new SoftUpdateChecker(activity).checkUpdate(false);
        PermissionRegistry.register();
    }
}
