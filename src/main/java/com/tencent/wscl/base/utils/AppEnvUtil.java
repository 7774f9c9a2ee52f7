/*
 * Static lookups. The version, clock and memory lookups catch their own failures and return "" or
 * 0 rather than throwing; the version comes from PackageManager, the clock from a sysfs file and
 * the memory from ActivityManager.
 */
package com.tencent.wscl.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Facts of the app and the hardware it runs on.
 */
public final class AppEnvUtil {

    private AppEnvUtil() {
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and versionName
            // can be null; both cases end as "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Processors the VM may use at this moment, which can differ from the number of cores the
     * hardware has.
     */
    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU clock in kHz, 0 when unknown. */
    public static long getCpuFrequency() {
        BufferedReader reader = null;
        try {
            // Only cpu0's file is read; it holds one number in kHz, e.g. "1800000" gives 1800000.
            // An empty file gives 0, and text that is not a number also gives 0.
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException e) {
            return 0;
        } catch (NumberFormatException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The device's memory in bytes, 0 when unknown. */
    public static long getTotalRam() {
        try {
            // A null SdkGlobals.appContext throws here and is caught, giving 0.
            ActivityManager am = (ActivityManager) com.tencent.qqpim.sdk.config.SdkGlobals.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            return 0;
        }
    }
}
