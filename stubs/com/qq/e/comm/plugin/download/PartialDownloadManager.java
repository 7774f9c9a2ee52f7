// Stand-in for the GDT ad SDK, not served: PartialDownloadManager, only what the project calls.
package com.qq.e.comm.plugin.download;

import android.content.Context;

public class PartialDownloadManager {

    public static PartialDownloadManager getInstance(Context p0) { return null; }

    public static Object hasStarted(String p0) { return null; }

    public static Object hasRemainStarted(String p0) { return null; }
}
