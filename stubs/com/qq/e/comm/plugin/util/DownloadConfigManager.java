// Stand-in for the GDT ad SDK, not served: DownloadConfigManager, only what the project calls.
package com.qq.e.comm.plugin.util;

public class DownloadConfigManager {

    public static DownloadConfigManager getInstance() { return null; }

    public static boolean hasCustomWebDownloader() { return false; }
}
