// Stand-in for the GDT ad SDK, not served: PreloadManager, only what the project calls.
package com.qq.e.comm.plugin.preload;

public class PreloadManager {

    public static boolean isAvailable() { return false; }

    public static PreloadManager getInstance() { return INSTANCE; }

    private static final PreloadManager INSTANCE = new PreloadManager();

    public static Object preloadResourcesToRam(PreloadParams params) { return null; }

    public static Object cancelPendingTask() { return null; }

    public static String getVelenPreloadPageUrl(Object adData) { return null; }
}
