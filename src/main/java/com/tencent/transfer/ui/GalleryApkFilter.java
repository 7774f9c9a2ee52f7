/*
 * Accepts apk file names; the result depends only on the name, not on dir or the stored manager.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FilenameFilter;

final class GalleryApkFilter implements FilenameFilter {
   final RecommendGalleryManager manager;

   GalleryApkFilter(RecommendGalleryManager manager) {
      this.manager = manager;
   }
   @Override
   public final boolean accept(File dir, String name) {
      // Case-sensitive: only names ending in lowercase ".apk" pass.
      return name.endsWith(".apk");
   }
}
