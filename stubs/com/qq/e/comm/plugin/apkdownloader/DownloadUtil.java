// Stand-in for the GDT ad SDK, not served: DownloadUtil, only what the project calls.
package com.qq.e.comm.plugin.apkdownloader;

public class DownloadUtil {

    public static boolean shouldUseCanvas(Object adData, Object clickScene, Object traceId) { return false; }
}
