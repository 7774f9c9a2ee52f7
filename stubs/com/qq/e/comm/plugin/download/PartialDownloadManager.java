// Stand-in for the GDT ad SDK, not served: PartialDownloadManager, only what the project calls.
package com.qq.e.comm.plugin.download;

import android.content.Context;

public class PartialDownloadManager {

    public static PartialDownloadManager getInstance(Context p0) { return null; }

    public static boolean hasStarted(String p0) { return false; }

    public static boolean hasRemainStarted(String p0) { return false; }

    public static Object download(DownloadRequest p0, String p1, Object p2, DownloadListener2 p3) { return null; }
}
