package com.tencent.securedownload.sdk.ui;

import com.tencent.securedownload.sdk.core.download.InstallCallback;
import com.tencent.transfer.install.InstallHelper;

/**
 * Hands the package to the system installer (a silent install needs a system app, which this is
 * not); once installed, the app is started when the config asks for it.
 */
class InstallTaskRunnable implements Runnable {
    private final ShortCutActivity host;
    private final String apkFilePath;
    private final boolean startAfterInstall;
    private final String packageName;

    InstallTaskRunnable(ShortCutActivity host, boolean silentOnly, String apkFilePath, boolean startAfterInstall,
            String packageName) {
        this.host = host;
        this.apkFilePath = apkFilePath;
        this.startAfterInstall = startAfterInstall;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        host.installListener = new InstallCallback() {
            @Override
            public void onInstallResult(int result, String pkgName) {
                if (result == 0 && startAfterInstall && pkgName.equalsIgnoreCase(packageName)) {
                    ShortCutActivity.startApp(host, pkgName);
                }
            }
        };
        InstallHelper.install(apkFilePath, host);
    }
}
