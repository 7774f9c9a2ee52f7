/*
 * On the UI thread, it closes the scan's progress dialog, converts each kept AppDetail into a
 * SoftwareInfo row in scan order, and adds all rows to the second adapter in one batch.
 */
package com.tencent.transfer.ui;

import java.util.ArrayList;
import java.util.Iterator;

import com.tencent.transfer.services.dataprovider.model.AppDetail;
import com.tencent.transfer.ui.adapter.SoftwareInfo;

final class ScanResultRunnable implements Runnable {
   final ArrayList apps;
   final ScanApkRunnable scanner;

   ScanResultRunnable(ScanApkRunnable scanner, ArrayList apps) {
      this.scanner = scanner;
      this.apps = apps;
   }
   @Override
   public final void run() {
      ReceivedAppActivity.dismissProgressDialog(this.scanner.activity);
      ArrayList items = new ArrayList(this.apps.size());
      Iterator iterator = this.apps.iterator();

      while(iterator.hasNext()) {
         AppDetail detail = (AppDetail)iterator.next();
         SoftwareInfo info = new SoftwareInfo();
         info.icon = detail.icon;
         info.label = detail.name;
         info.path = detail.md5;
         info.timestamp = detail.size;
         info.subtitle = detail.path;
         // The mapping matches ApkFoundCallback, including versionCode going into flags and flags
         // into code, so rows from both paths look the same to the adapter.
         info.flags = detail.versionCode;
         info.hash = detail.packageName;
         info.elapsed = detail.updateTime;
         info.extraInfo = detail.summary;
         info.extra = detail.displayName;
         info.code = detail.flags;
         info.data = detail.data;
         info.type = 1;
         items.add(info);
      }

      this.scanner.activity.adapter2.addItems(items);
   }
}
