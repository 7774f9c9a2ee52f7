/*
 * Accepts only file names that end in .apk, compared case-sensitively; the constructor does not
 * store its page argument.
 */
package com.tencent.transfer.apps.appdownloadpage;

import java.io.File;
import java.io.FilenameFilter;

final class ApkFilenameFilter
  implements FilenameFilter
{
  ApkFilenameFilter(AppRecommendPage page) {}
  
  @Override
  public final boolean accept(File dir, String name)
  {
    return name.endsWith(".apk");
  }
}
