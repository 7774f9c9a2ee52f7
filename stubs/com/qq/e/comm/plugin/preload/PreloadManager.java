// Stand-in for the GDT ad SDK, not served: class PreloadManager, only what the project calls.
package com.qq.e.comm.plugin.preload;

public class PreloadManager {

    public static boolean isAvailable() { return false; }

    public static Object getInstance() { return null; }
}
