/*
 * Computes camera and screenshot folder paths once at class load from the public DCIM and Pictures
 * directories, and offers exact-match checks against them.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import android.os.Environment;

import com.tencent.qqpim.sdk.config.SdkGlobals;

import java.io.File;

/**
 * 收敛了相机目录与截图目录的分类逻辑。
 */
public final class MediaDirectories {

    private static String appPicturesDir = null;
    private final static String dir32;
    static {
        File picturesDir32 = SdkGlobals.appContext.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        appPicturesDir = picturesDir32 == null ? null : picturesDir32.getPath() + "/";
        File publicDir = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM);
        dir32 = publicDir.getPath();
    }

    public final static String[] cameraDirs = new String[]{
            Environment.getExternalStorageDirectory().getPath() + "/Camera/",
            /**
             * {@link android.os.Environment#DIRECTORY_DCIM}的 Camera目录
             */
            dir32 + "/Camera/",
            dir32 + "/100MEDIA/",
            dir32 + "/100ANDRO/",
    };

    /**
     * @return 系统公开的相机目录。
     */
    public static String getCameraDir() {
        return dir32 + "/Camera/";
    }

    private final static String screenshotsPublicDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getPath() + "/Screenshots/";
    private final static String screenshotsDcimDir = dir32 + "/Screenshots/";

    public static boolean isScreenshotDir(String dir) {
        // Equality is exact, so a folder given without its trailing slash does not match.
        return screenshotsPublicDir.equals(dir) ||
                screenshotsDcimDir.equals(dir);
    }

}
