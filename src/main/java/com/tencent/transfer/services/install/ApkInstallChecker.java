/*
 * Classifies a package as installed, as having a usable APK file, or as invalid. getPackageStatus
 * first asks the PackageManager. If the package is not installed, findApkPath looks for
 * "<pkgName>.apk", and the file it finds must read as a complete ZIP and, when its archive info
 * parses, declare the same package name. When a file found this way fails either check, it is
 * reported to ApkStorageCheck.onInvalidApk.
 */
package com.tencent.transfer.services.install;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.tool.TransferPaths;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * 包安装、存在状态检测器
 * <p/>
 */
public final class ApkInstallChecker
{
    /**
     * Fetched once when the class loads, from the global app context; getPackageInfo reads through
     * it.
     */
    private static PackageManager packageManager = SdkGlobals.appContext.getPackageManager();

    /** 查找apk路径 */
    private static String findApkPath(String pkgName) {
        // A null storage root means only the internal files directory is searched; otherwise
        // SOFTWARE_DIR is tried first and the internal directory second, so for "a.b" the
        // candidates are SOFTWARE_DIR + "a.b.apk", then filesDir + "/a.b.apk".
        String searchPath = ApkStorageCheck.getStorageRoot();
        String apkFilePath = null;
        if ( searchPath == null ) {

            // 找不到则使用内部路径
            searchPath = SdkGlobals.appContext.getFilesDir().getAbsolutePath() + File.separator;

        } else {

            // 存在扩展存储时先在软件目录下搜索
            searchPath = TransferPaths.SOFTWARE_DIR;

            //搜索扩展卡
            apkFilePath = searchPath + pkgName + ".apk";
            File file = new File(apkFilePath);

            if ( file.exists() ) {
                return apkFilePath;
            }

            // 扩展卡不存在安装包，再使用内部路径搜索
            searchPath = SdkGlobals.appContext.getFilesDir().getAbsolutePath() + File.separator;
        }

        //常规操作
        apkFilePath = searchPath + pkgName + ".apk";
        File file = new File(apkFilePath);

        if ( file.exists() ) {
            return apkFilePath;
        }

        // Neither location holds the file; getPackageStatus then returns INVALID.
        return null;
    }

    /**
     * Returns INSTALLED, VALID or INVALID from PackageStatus; UNKNOWN is never returned here.
     */
    public static int getPackageStatus(String pkgName) {
        PackageInfo info = getPackageInfo(pkgName);
        if (info == null) {
            String originApkPath = findApkPath(pkgName);
            if (originApkPath != null && originApkPath.length() > 0) {
                // 验证APK zip文件有效性
                if (!isValidZip(originApkPath)) {
                    ApkStorageCheck.onInvalidApk(originApkPath);
                    return PackageStatus.INVALID;
                }

                // 验证该APK的包名是否一致
                PackageInfo pkgInfo = SdkGlobals.appContext.getPackageManager().getPackageArchiveInfo(originApkPath,
                        PackageManager.GET_ACTIVITIES);
                // When the archive info cannot be parsed, the name check is skipped and the file
                // still counts as VALID.
                if (pkgInfo != null) {
                    if (!TextUtils.equals(pkgInfo.applicationInfo.packageName, pkgName)) {
                        ApkStorageCheck.onInvalidApk(originApkPath);
                        return PackageStatus.INVALID;
                    }
                }
                return PackageStatus.VALID;
            } else {
                return PackageStatus.INVALID;
            }
        }
        return PackageStatus.INSTALLED;
    }

    /** 指定包是否已安装 */
    public static boolean isInstalled(String pkgName) {
        // Any lookup failure yields null, so an unknown package name gives false instead of an
        // exception.
        PackageInfo info = getPackageInfo(pkgName);
        if (info == null) {
            return false;
        }
        return true;
    }

    // ------------------------------ Inner ------------------------------

    /** 指定包的信息 */
    private static PackageInfo getPackageInfo(String pkgName) {
        // get package info
        PackageInfo info = null;
        // Every exception is swallowed, including the one raised for a package that is not
        // installed, so null means either not installed or lookup failed.
        try {
            info = packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {

        }
        return info;
    }

    public static final class PackageStatus
    {
        /**
         * Distinct codes 1 to 4; callers compare results against these constants.
         */
        public static final int INVALID = 0x0001;
        public static final int VALID = 0x0002;
        public static final int INSTALLED = 0x0003;
        public static final int UNKNOWN = 0x0004;

        private static final int[] ALL_STATES = new int[]{
                INVALID, VALID, INSTALLED, UNKNOWN
        };

        protected PackageStatus() {
        }
    }

    /**
     * 判断指定的ZIP文件是否可完整读取
     */
    private static boolean isValidZip(String strZipFile) {
        ZipInputStream in = null;
        InputStream inStream = null;
        try {
            inStream = new FileInputStream(strZipFile);
            in = new ZipInputStream(new BufferedInputStream(inStream));
            final int len = 8192;
            byte buffer[] = new byte[len];
            // Reads at most 8192 bytes of each entry; getNextEntry reads through the rest of the
            // previous entry, so damaged compressed data or a CRC mismatch throws and leads to
            // false.
            while (in.getNextEntry() != null) {
                in.read(buffer, 0, len);
            }
            // Reached once getNextEntry reports no further entry without any read having thrown.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures are printed and not rethrown, so the result already chosen stands.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    new StringBuilder("checkZipfile():").append(e.toString());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    new StringBuilder("checkZipfile():").append(e.toString());
                }
            }
        }
        // Only reached after an exception while opening or reading the file.
        return false;
    }
}
