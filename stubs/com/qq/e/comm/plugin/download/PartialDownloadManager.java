// Stand-in for the GDT ad SDK, not served: class PartialDownloadManager, only what the project calls.
package com.qq.e.comm.plugin.download;

import android.content.Context;

public class PartialDownloadManager {

    public static Object getInstance(Context p0) { return null; }
}
