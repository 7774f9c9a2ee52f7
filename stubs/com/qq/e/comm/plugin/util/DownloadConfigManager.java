// Stand-in for the GDT ad SDK, not served: class DownloadConfigManager, only what the project calls.
package com.qq.e.comm.plugin.util;

public class DownloadConfigManager {

    public static Object getInstance() { return null; }
}
