/*
 * When the adapter's RemoveListener reports an item, this reads the package details of the named
 * apk file. If they parse, it appends them to the activity's second adapter as a software row. An
 * apk that cannot be parsed is reported to StatReporter by name instead.
 */
package com.tencent.transfer.ui;

import java.io.File;

import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.tool.PackageUtil;
import com.tencent.transfer.ui.adapter.ReceivedAppAdapter2;
import com.tencent.transfer.ui.adapter.SoftwareInfo;
import com.tencent.transfer.usage.StatReporter;

final class ApkFoundCallback implements ReceivedAppAdapter2.RemoveListener {
   final ReceivedAppActivity activity;

   ApkFoundCallback(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onItemRemoved(String name, String apkPath) {
      File apkFile = new File(apkPath);
      // A path that no longer exists is ignored silently, with neither a row nor a report.
      if(apkFile.exists()) {
         AppDetail detail = PackageUtil.getApkInfo(this.activity, apkPath);
         if(detail != null) {
            SoftwareInfo info = new SoftwareInfo();
            info.icon = detail.icon;
            info.label = detail.name;
            info.path = detail.md5;
            info.timestamp = detail.size;
            info.subtitle = detail.path;
            info.elapsed = detail.updateTime;
            info.extraInfo = detail.summary;
            info.extra = detail.displayName;
            info.code = detail.flags;
            info.flags = detail.versionCode;
            info.hash = detail.packageName;
            info.data = detail.data;
            // Type 1 is the same value ScanResultRunnable sets for scanned apks.
            info.type = 1;
            this.activity.adapter2.addItem(info);
         } else {
            StatReporter.reportString(90271, name);
         }
      }

   }
}
