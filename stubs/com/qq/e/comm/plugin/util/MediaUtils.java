// Stand-in for the GDT ad SDK, not served: MediaUtils, only what the project calls: where the ad
// SDK keeps its media and web files, under the app's own directories.
package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.io.File;

public class MediaUtils {

    /** The video player's settings; this app sets none. */
    public static class PlayerConfig {
    }

    private static final PlayerConfig PLAYER_CONFIG = new PlayerConfig();

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    private static Context app() {
        return SdkGlobals.appContext;
    }

    public static File getCacheDir() { return dir(app().getCacheDir(), "gdt_media"); }

    public static File getDownloadDir() { return dir(app().getFilesDir(), "gdt_download"); }

    public static File getWebCacheDir(Context context) { return dir(context.getCacheDir(), "gdt_web"); }

    public static File getWebDatabaseDir(Context context) { return dir(context.getFilesDir(), "gdt_web_db"); }

    /** The cache file for a media url (named by the url's hash). */
    public static File getCacheFile(String url) {
        return url == null ? null : new File(getCacheDir(), Integer.toHexString(url.hashCode()));
    }

    /** The cache file for a media url, when it is there. */
    public static File getCachedFile(String url) {
        File file = getCacheFile(url);
        return file != null && file.exists() ? file : null;
    }

    public static PlayerConfig getPlayerConfig() { return PLAYER_CONFIG; }
}
