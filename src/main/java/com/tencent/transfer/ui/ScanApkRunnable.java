/*
 * Scans a directory's apk files, keeps those worth showing and deletes the rest. The kept
 * AppDetail list then goes to ScanResultRunnable on the UI thread, which builds the rows.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.util.ArrayList;

import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.transfer.services.install.ApkInstallChecker;
import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.tool.TransferPaths;

final class ScanApkRunnable implements Runnable {
   final File directory;
   final ReceivedAppActivity activity;

   ScanApkRunnable(ReceivedAppActivity activity, File directory) {
      this.activity = activity;
      this.directory = directory;
   }
   @Override
   public final void run() {
      ArrayList apps = new ArrayList();
      // A missing directory still posts an empty list, while a null listing returns early and
      // posts nothing.
      if(this.directory.exists() && this.directory.isDirectory()) {
         String[] fileNames = this.directory.list(new ScanApkFilter(this));
         if(fileNames == null) {
            return;
         }

         int count = fileNames.length;

         for(int i = 0; i < count; ++i) {
            String fileName = fileNames[i];
            // The path is built from TransferPaths.SOFTWARE_DIR rather than from directory, so
            // both must name the same folder.
            AppDetail detail = PackageUtil.getApkInfo(this.activity, TransferPaths.SOFTWARE_DIR + fileName);
            if(detail != null) {
               // keep the apk unless it is installed already; an own-app apk is kept only when newer
               if(!ApkInstallChecker.isInstalled(detail.md5) || "com.tencent.transfer".equals(detail.md5) && AppBuildUtil.getApkVersionCode(detail.path) > AppBuildUtil.getAppVersionCode()) {
                  // contains relies on AppDetail.equals, so a later file equal to one already kept
                  // is deleted as a duplicate.
                  if(apps.contains(detail)) {
                     File apkFile = new File(TransferPaths.SOFTWARE_DIR + fileName);
                     if(apkFile.exists()) {
                        apkFile.delete();
                     }
                  } else {
                     apps.add(detail);
                  }
               } else {
                  File apkFile = new File(TransferPaths.SOFTWARE_DIR + fileName);
                  if(apkFile.exists()) {
                     apkFile.delete();
                  }
               }
            } else {
               // Files that cannot be parsed into an AppDetail are deleted too.
               File apkFile = new File(TransferPaths.SOFTWARE_DIR + fileName);
               if(apkFile.exists()) {
                  apkFile.delete();
               }
            }
         }
      }

      // The result is posted even when empty, so ScanResultRunnable still closes the progress
      // dialog.
      this.activity.runOnUiThread(new ScanResultRunnable(this, apps));
   }
}
