package com.tencent.transfer.ui;

import android.app.Activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Passes the apk files of a download folder.
 */
final class ApkFileFilter implements FilenameFilter {
   final Activity activity;

   ApkFileFilter(Activity activity) {
      this.activity = activity;
   }
   @Override
   public final boolean accept(File dir, String name) {
      return name.endsWith(".apk");
   }
}
