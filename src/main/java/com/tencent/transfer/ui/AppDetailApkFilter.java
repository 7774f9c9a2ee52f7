/*
 * Accepts only file names ending in ".apk", with a case-sensitive match; neither the directory nor
 * the stored activity affects the decision.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FilenameFilter;

final class AppDetailApkFilter implements FilenameFilter {
   final AppDownloadDetailActivity activity;

   AppDetailApkFilter(AppDownloadDetailActivity activity) {
      this.activity = activity;
   }
   @Override
   public final boolean accept(File dir, String name) {
      return name.endsWith(".apk");
   }
}
