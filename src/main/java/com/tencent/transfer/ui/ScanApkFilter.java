/*
 * Filters the scanned directory to names ending in ".apk", with a case-sensitive match; the
 * decision rests on the name alone.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FilenameFilter;

final class ScanApkFilter implements FilenameFilter {
   final ScanApkRunnable scanner;

   ScanApkFilter(ScanApkRunnable scanner) {
      this.scanner = scanner;
   }
   @Override
   public final boolean accept(File dir, String name) {
      return name.endsWith(".apk");
   }
}
