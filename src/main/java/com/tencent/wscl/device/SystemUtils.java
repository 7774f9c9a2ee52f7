/*
 * Static helpers that read system state: external storage sizes into a StorageStats,
 * Settings.System values, hidden system properties, /proc/version, per-manufacturer ROM versions,
 * a card CID from sysfs, and a User-Agent reduced to printable ASCII. Errors from platform calls
 * are caught and reported as "", null, false or zero, or leave StorageStats fields as they were,
 * rather than being rethrown. getSystemProperty is the common path for property reads here and in
 * DeviceInfo.
 */
package com.tencent.wscl.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 系统相关的工具类
 */
public final class SystemUtils {

    /**
     * Writes external-storage sizes in bytes; both fields become 0 when StorageState reports no
     * mount or the directory lookup throws or returns null.
     */
    public static void fillStorageStats(StorageStats stats) {
        if (StorageState.isMounted()) {
            File sdcard = null;
            try {
                sdcard = Environment.getExternalStorageDirectory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sdcard == null) {
                stats.available = 0;
                stats.total = 0;
            } else {
                readStatFs(sdcard, stats);
            }
        } else {
            stats.available = 0;
            stats.total = 0;
        }
    }

    /**
     * blockSize is a long, so both products are 64-bit: 4096-byte blocks times 1,000,000 blocks is
     * 4,096,000,000 bytes, beyond int range. If StatFs throws, the fields keep their earlier
     * values.
     */
    public static void readStatFs(File path, StorageStats stats) {
        try {
            StatFs sf = new StatFs(path.getPath());
            long blockSize = 0;
            blockSize = sf.getBlockSize();
            stats.available = blockSize * sf.getAvailableBlocks();
            stats.total = blockSize * sf.getBlockCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when Settings.System.putString reports success; false if it reports failure or
     * throws.
     */
    public static boolean putSystemSetting(Context context, String key, String value) {
        boolean res = false;
        try {
            res = Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Throwable e) {
            // Ignore.
        }
        return res;
    }

    /**
     * null when the key is absent or the lookup throws.
     */
    public static String getSystemSetting(Context context, String key) {
        String res = null;
        try {
            res = Settings.System.getString(context.getContentResolver(), key);
        } catch (Throwable e) {
            // Ignore.
        }
        return res;
    }

    /**
     * 通过反射获取系统属性
     */
    public static String getSystemProperty(String prop) {
        // Calls the hidden android.os.SystemProperties.get(String) by reflection; an unset
        // property, a null result and any failure all become "", so callers test with
        // TextUtils.isEmpty and cannot tell these cases apart.
        String property = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            method.setAccessible(true);
            property = (String) method.invoke(null, prop);
            if (property == null) {
                property = "";
            }
        } catch (Throwable t) {
            // Ignore.
        }
        return property;
    }

    /**
     * Lines are appended without separators; "" when the file cannot be opened, and because the
     * streams are closed inside the loop the result holds at most the first line.
     */
    public static String readProcVersion() {
        String version = "";

        InputStream is = null;
        try {
            is = new FileInputStream("/proc/version");
        } catch (Throwable e) {
            return version;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is), 8 * 1024);
        StringBuilder sb = new StringBuilder(version);
        String line;
        // the streams are closed after every line, so the next read fails and ends the loop
        while (true) {
            try {
                if ((line = bufferedReader.readLine()) == null) {
                    break;
                }
                sb.append(line);// 将System版本信息读取出来
            } catch (Throwable e) {
                break;
            } finally {
                try {
                    bufferedReader.close();
                } catch (Throwable e1) {
                    // Ignore.
                }
                try {
                    is.close();
                } catch (Throwable e1) {
                    // Ignore.
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same per-manufacturer lookup as DeviceInfo.readOsVersion, without the reflective OS-brand
     * check and without its final manufacturer branch; null for an empty manufacturer, other
     * manufacturers or any exception.
     */
    public static String getRomVersion() {
        String version = null;
        try {
            String brand = DeviceInfo.getManufacturer();
            if (TextUtils.isEmpty(brand)) {
                return null;
            }
            brand = brand.toLowerCase(Locale.ENGLISH);
            // Manufacturers are tested by substring in order, so the first match wins.
            if (brand.contains("huawei")) {//华为
                version = SystemUtils.getSystemProperty("ro.build.version.emui");
            } else if (brand.contains("xiaomi")) {//小米
                version = SystemUtils.getSystemProperty("ro.miui.ui.version.name");
            } else if (brand.contains("gionee")) {//金立
                version = SystemUtils.getSystemProperty("ro.gn.extvernumber");
                if (TextUtils.isEmpty(version)) {
                    version = SystemUtils.getSystemProperty("ro.build.display.id");
                }
            } else if (brand.contains("vivo")) {//步步高
                String name = SystemUtils.getSystemProperty("ro.vivo.os.name");
                String version_ = SystemUtils.getSystemProperty("ro.vivo.os.version");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version_)) {
                    version = SystemUtils.getSystemProperty("ro.vivo.os.build.display.id");
                } else {
                    version = name + "_" + version_;
                }
            } else if (brand.contains("meizu")) {//魅族
                version = SystemUtils.getSystemProperty("ro.build.display.id");
            } else if (brand.contains("lenovo")) {//lenovo
                version = SystemUtils.getSystemProperty("ro.lenovo.lvp.version");
                if (!TextUtils.isEmpty(version)) {
                    // "V1.2_abc" keeps "V1.2"; an empty first part falls through to the
                    // incremental build property.
                    String[] parts = version.split("_");
                    if (parts != null && parts.length > 0) {
                        version = parts[0];
                    } else {
                        version = null;
                    }
                }
                if (TextUtils.isEmpty(version)) {
                    version = SystemUtils.getSystemProperty("ro.build.version.incremental");
                }
            } else if (brand.contains("letv")) {//letv
                version = SystemUtils.getSystemProperty("ro.letv.eui");
            }
        } catch (Exception e) {
        }
        //这里不回退了，直接返回
        return version;
    }

    /**
     * 获取 SD 卡的 CID
     *
     * @param isSDCard 是否是 MMC 卡
     */
    public static String readSdCardCid(boolean isSDCard) {

        String sInputEquipment = "";
        String expectedType;
        // true reads mmcblk0 and requires its type file to say MMC; false reads mmcblk1 and
        // requires SD. The type is upper-cased first, so "mmc" also matches.
        if (isSDCard) {
            sInputEquipment = "/sys/block/mmcblk0/device/";
            expectedType = "MMC";
        } else {
            sInputEquipment = "/sys/block/mmcblk1/device/";
            expectedType = "SD";
        }


        BufferedReader br1 = null;
        BufferedReader br2 = null;
        try {
            br1 = new BufferedReader(new FileReader(sInputEquipment + "type"));
            String type = br1.readLine();
            if (type == null) {
                return null;
            }
            if (type.toUpperCase().equals(expectedType)) {
                br2 = new BufferedReader(new FileReader(sInputEquipment + "cid"));
                String cid = br2.readLine();
                if (cid == null) {
                    return null;
                }
                // Trimmed first line of the cid file; null when either file is missing or empty,
                // the type differs, or a read throws.
                return cid.trim();
            } else {
                return null;
            }
        } catch (Throwable t) {
            return null;
        } finally {
            // The finally block closes whichever readers were opened, on the early returns too.
            if (br1 != null) {
                try {
                    br1.close();
                } catch (IOException e) {
                    // nothing
                }
            }
            if (br2 != null) {
                try {
                    br2.close();
                } catch (IOException e) {
                    // nothing
                }
            }
        }
    }

    /**
     * 返回User-Agent
     */
    public static String getUserAgent(Context context) {
        try {
            String userAgent = "";
            // JELLY_BEAN_MR1 is API 17, where WebSettings.getDefaultUserAgent first exists; below
            // it, or if that call throws, the http.agent system property is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(context);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= 31 || c >= 127) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            new StringBuilder("getUserAgent ").append(sb.toString());
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Caller-allocated holder of byte counts that fillStorageStats and readStatFs fill in place.
     */
    public final static class StorageStats {
        public long total;
        public long available;

    }
}
