/*
 * Starts installed apps and reads name, icon, version and package from an APK file on disk.
 * getApkInfo picks one of two reflective parsers by SDK level, because the hidden PackageParser
 * class exposes a different constructor and parsePackage signature on each. Both parsers parse the
 * package and read applicationInfo, mVersionCode and mVersionName from the result through
 * reflection. They then build a separate AssetManager and Resources pointed at the APK, so the
 * APK's own label and icon resource ids can be resolved. Any failure ends in a null AppDetail.
 */
package com.tencent.transfer.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.transfer.services.dataprovider.model.AppDetail;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Utility class for reading APK info and launching apps.
 *
 */
public final class PackageUtil {
    /**
     * Any exception from startActivity is caught and printed, so the caller gets no sign that the
     * launch failed.
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppDetail getApkInfo(Context context, String apkFilePath) {
        // Below LOLLIPOP, the parser takes the path in its constructor and a four-argument
        // parsePackage. From LOLLIPOP on, it has a no-argument constructor and parsePackage(File,
        // int).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return parseApkInfoLegacy(context, apkFilePath);
        } else {
            return parseApkInfo(context, apkFilePath);
        }
    }

    private static AppDetail parseApkInfoLegacy(Context context, String apkFilePath) {
        AppDetail appInfo = null;
        // These are non-public framework members reached by name. A missing class, method or field
        // throws, and the outer catch of Throwable turns that into a null result.
        try {
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            Object packageParser = packageParserClass.getConstructor(String.class).newInstance(
                    apkFilePath);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            Method packageParser_parsePackageMethod = packageParserClass.getDeclaredMethod(
                    "parsePackage", new Class[] {
                            File.class, String.class, DisplayMetrics.class, int.class
                    });

            Object packageObj = packageParser_parsePackageMethod.invoke(packageParser, new Object[] {
                    new File(apkFilePath), apkFilePath, metrics, 0
            });
            // 获取应用程序的信息
            ApplicationInfo applicationInfo = (ApplicationInfo)packageObj.getClass()
                    .getDeclaredField("applicationInfo").get(packageObj);
            int mVersionCode = ((Integer)packageObj.getClass().getDeclaredField("mVersionCode")
                    .get(packageObj)).intValue();
            String mVersionName = (String)packageObj.getClass().getDeclaredField("mVersionName")
                    .get(packageObj);

            // 得到该应用程序的信息，包括其label和icon
            String appName = null;

            // The context's own Resources only know this app's resources, so the APK path is added
            // to a fresh AssetManager. A Resources is then built from it, using the current
            // display metrics and configuration.
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
            Object assetMag = assetMagCt.newInstance((Object[]) null);
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath",
                    new Class[] {
                        String.class
                    });
            assetMag_addAssetPathMtd.invoke(assetMag, new Object[] {
                apkFilePath
            });
            Resources res = context.getResources();
            Class<?> resourceCls = Resources.class;
            Constructor<?> resourceCt = resourceCls.getConstructor(new Class[] {
                    assetMag.getClass(), res.getDisplayMetrics().getClass(),
                    res.getConfiguration().getClass()
            });
            res = (Resources)resourceCt.newInstance(new Object[] {
                    assetMag, res.getDisplayMetrics(), res.getConfiguration()
            });

            // A label resource id takes priority. Otherwise the plain-text label is used, and if
            // both are absent appName stays null.
            if (applicationInfo.labelRes != 0) {
                appName = res.getText(applicationInfo.labelRes).toString();
            } else {
                if (applicationInfo.nonLocalizedLabel != null) {
                    appName = applicationInfo.nonLocalizedLabel.toString();
                }
            }
            Drawable appIcon = null;
            // An icon id of 0 means no icon, so appIcon stays null.
            if (applicationInfo.icon != 0) {
                appIcon = res.getDrawable(applicationInfo.icon);
            }
            File apkFile = new File(apkFilePath);
            // The size is the on-disk length of the APK. The final argument is always an empty
            // string here.
            appInfo = new AppDetail(appName, apkFilePath, apkFile.length(), appIcon, mVersionName,
                    mVersionCode,
                    applicationInfo.packageName, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    private static AppDetail parseApkInfo(Context context, String apkFilePath) {
        AppDetail appInfo = null;
        try {
            // A different parsePackage signature is used here, so getApkInfo must route by SDK
            // level before this is called.
            Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
            final Class<?>[] TYPES = new Class[] {};
            Constructor<?> packageParserConstructor = packageParserClass.getConstructor(TYPES);
            final Object[] VALUES = new Object[] {};
            Object packageParser = packageParserConstructor.newInstance(VALUES);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            Method packageParser_parsePackageMethod = packageParserClass.getDeclaredMethod(
                    "parsePackage", new Class[] {
                        File.class, int.class
                    });

            Object packageObj = packageParser_parsePackageMethod.invoke(packageParser, new Object[] {
                    new File(apkFilePath), 0
            });
            // 获取应用程序的信息
            ApplicationInfo applicationInfo = (ApplicationInfo)packageObj.getClass()
                    .getDeclaredField("applicationInfo").get(packageObj);
            int mVersionCode = ((Integer)packageObj.getClass().getDeclaredField("mVersionCode")
                    .get(packageObj)).intValue();
            String mVersionName = (String)packageObj.getClass().getDeclaredField("mVersionName")
                    .get(packageObj);

            // 得到该应用程序的信息，包括其label和icon
            String appName = null;

            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
            Object assetMag = assetMagCt.newInstance((Object[]) null);
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath",
                    new Class[] {
                        String.class
                    });
            assetMag_addAssetPathMtd.invoke(assetMag, new Object[] {
                apkFilePath
            });
            Resources res = context.getResources();
            Class<?> resourceCls = Resources.class;
            Constructor<?> resourceCt = resourceCls.getConstructor(new Class[] {
                    assetMag.getClass(), res.getDisplayMetrics().getClass(),
                    res.getConfiguration().getClass()
            });
            res = (Resources)resourceCt.newInstance(new Object[] {
                    assetMag, res.getDisplayMetrics(), res.getConfiguration()
            });

            if (applicationInfo.labelRes != 0) {
                // Unlike the legacy path, a failed label or icon lookup only nulls that one value.
                // An AppDetail is still returned.
                try {
                    appName = res.getText(applicationInfo.labelRes).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    appName = null;
                }
            } else {
                if (applicationInfo.nonLocalizedLabel != null) {
                    appName = applicationInfo.nonLocalizedLabel.toString();
                }
            }
            Drawable appIcon = null;
            if (applicationInfo.icon != 0) {
                try {
                    appIcon = res.getDrawable(applicationInfo.icon);
                } catch (Exception e) {
                    e.printStackTrace();
                    appIcon = null;
                }
            }

            File apkFile = new File(apkFilePath);
            appInfo = new AppDetail(appName, apkFilePath, apkFile.length(), appIcon, mVersionName,
                    mVersionCode,
                    applicationInfo.packageName, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appInfo;
    }
}
