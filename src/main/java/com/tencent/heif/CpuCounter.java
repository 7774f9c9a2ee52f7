/*
 * Counts the entries under the sysfs CPU directory that CpuDirFilter accepts, falling back to 1.
 */
package com.tencent.heif;

import java.io.File;

public final class CpuCounter
{
  public static int getCpuCount()
  {
    try
    {
      return new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
    }
    catch (Exception e) {}
    // Any exception, including a null array from listFiles, gives 1.
    return 1;
  }
}
