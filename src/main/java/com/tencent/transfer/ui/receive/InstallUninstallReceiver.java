/*
 * Listens for package added, removed and replaced broadcasts. While the choose screen is active,
 * it keeps the SoftwareCache app list in line with the device. Then, for additions and
 * replacements only, it tells DownloadManager the app is installed, reports the install, and
 * records counter 90276. The package name is taken from the intent's "package:" data URI.
 */
package com.tencent.transfer.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.sdk.access.SoftUseInfoUploadLogic;
import com.tencent.transfer.sdk.softuseinfoupload.logic.SoftUseInfoReporter;
import com.tencent.transfer.services.dataprovider.media.dao.InstalledAppScanner;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareCache;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;
import com.tencent.transfer.ui.ChooseActivity;

public class InstallUninstallReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallUninstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String dataString = "";
        String packageName = "";
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Keep the local app list in sync while the choose screen is active
        if (ChooseActivity.isActive) {
            dataString = intent.getDataString();
            // These early returns also skip the install reporting below, since both parts need the
            // same data string.
            if (TextUtils.isEmpty(dataString)) {
                return;
            }

            if (!dataString.startsWith("package:"))
                return;
            // "package:" is 8 characters, so "package:a.b" yields "a.b".
            packageName = dataString.substring(8, dataString.length());
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

                addPackage(packageName);

            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {

                removePackage(packageName);

            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                // A replacement is applied as removal then addition, so the cache entry is rebuilt
                // from the newly installed package.
                removePackage(packageName);
                addPackage(packageName);
            }
        }

        dataString = intent.getDataString();
        if (TextUtils.isEmpty(dataString)) {
            return;
        }

        action = intent.getAction();
        // Removals only touch the cache above; only added or replaced packages count as installs
        // here.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            if (dataString.startsWith("package:")) {
                packageName = dataString.substring(8,
                        dataString.length());

                DownloadManager.getInstance().onAppInstalled(packageName);
                SoftUseInfoReporter.reportInstall(packageName);
                SoftUseInfoUploadLogic.add(90276);
            }
        }
    }

    private static final void removePackage(String packageName) {
        // The item carries only the package name, which is all the cache delete gets.
        SoftwareInfo removeItem = new SoftwareInfo();
        removeItem.setPackageName(packageName);
        SoftwareCache.getInstance().delete(removeItem);
    }

    private static final void addPackage(String packageName) {

        SoftwareInfo newItem = new SoftwareInfo();
        newItem.setPackageName(packageName);
        PackageInfo packageInfo = null;
        try {
            // If the lookup throws, for example because the package is already gone, packageInfo
            // stays null and nothing is inserted.
            packageInfo = SdkGlobals.appContext.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (final Exception e) {
            {
                String msg = e.getMessage();
            }
        }

        InstalledAppScanner appInfoConverter = new InstalledAppScanner(
                SdkGlobals.appContext);

        if (packageInfo != null && packageInfo.applicationInfo != null) {
            // The entry is built from the installed application info, replacing the one that held
            // only the package name.
            newItem = appInfoConverter.convert(packageInfo.applicationInfo);
            SoftwareCache.getInstance().insert(newItem);
        }

    }

}
