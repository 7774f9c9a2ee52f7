// Stand-in for the GDT ad SDK, not served: DownloadConfigManager, only what the project calls.
package com.qq.e.comm.plugin.util;

public class DownloadConfigManager {

    public static DownloadConfigManager getInstance() { return INSTANCE; }

    private static final DownloadConfigManager INSTANCE = new DownloadConfigManager();

    public static boolean hasCustomWebDownloader() { return false; }
}
