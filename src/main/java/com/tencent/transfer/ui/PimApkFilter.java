/*
 * FilenameFilter for directory listings. Only the file name is tested, and neither the directory
 * nor the held activity affects the result.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FilenameFilter;

final class PimApkFilter implements FilenameFilter {
   final RecommendQQPimActivity activity;

   PimApkFilter(RecommendQQPimActivity activity) {
      this.activity = activity;
   }
   @Override
   public final boolean accept(File dir, String name) {
      // Case-sensitive: only names ending in lowercase ".apk" pass.
      return name.endsWith(".apk");
   }
}
