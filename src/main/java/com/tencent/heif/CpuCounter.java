package com.tencent.heif;

import java.io.File;

public final class CpuCounter
{
  public static int getCpuCount()
  {
    try
    {
      // Falls back to 1 if the directory cannot be listed.
      int k = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
      return k;
    }
    catch (Exception localException) {}
    return 1;
  }
}
