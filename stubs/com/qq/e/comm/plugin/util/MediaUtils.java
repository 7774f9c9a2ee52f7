// Stand-in for the GDT ad SDK, not served: MediaUtils, only what the project calls.
package com.qq.e.comm.plugin.util;

import android.content.Context;

import java.io.File;

public class MediaUtils {

    public static File getCachedFile(String p0) { return null; }

    public static File getCacheFile(String p0) { return null; }

    public static Object getCacheDir() { return null; }

    public static File getDownloadDir() { return null; }

    public static Object getWebCacheDir(Context p0) { return null; }

    public static File getWebDatabaseDir(Context p0) { return null; }
}
