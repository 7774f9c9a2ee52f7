/*
 * Collects device identifiers and OS details. The IMEI, IMSI, Android id, MAC and model getters
 * share one scheme: they return the value cached in PrefsUtil under a fixed key, and read the
 * platform again only when isPrivacyAllowed is true and the stored timestamp is more than
 * 172800000 ms old, then store both value and time. IMEI and IMSI also stay on the cache while
 * isSpecialMachineLimit holds, which markImeiGuideShown ends. getDeviceId picks the first usable
 * source among IMEI, OAID and Android id, as ranked by getDeviceIdState, while the other methods
 * read Build fields, system properties, reflection targets or /proc/version directly.
 */
package com.tencent.wscl.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.prefs.SettingsManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfo {

    private static final String TAG = "h";

    private static volatile String lastOaid = "";

    /**
     * Returns the stored IMEI, or the "" default, unchanged while privacy is not allowed or the
     * special machine limit applies; readImei is reached only after both gates pass.
     */
    public static String getImei() {
        String cachedImei = PrefsUtil.getString("U_D_I_I", "");
        if (!isPrivacyAllowed()) {
            new StringBuilder("IMEI Privacy not allowed, return : ").append(StringUtil.nullToEmpty(cachedImei));
            return cachedImei;
        }
        if (isSpecialMachineLimit()) {
            new StringBuilder("IMEI isSpecialMachineLimit, return : ").append(StringUtil.nullToEmpty(cachedImei));
            return cachedImei;
        }
        long lastUpdateTime = PrefsUtil.getLong("L_T_U_D_I");
        new StringBuilder("IMEI FROM CACHE : ").append(StringUtil.nullToEmpty(cachedImei));
        // 172800000 ms is 48 hours: with a value stored at time T, a call at T+47h returns the
        // cache and one at T+49h reads the device again.
        if (System.currentTimeMillis() - lastUpdateTime > 172800000L) { // 两天從API獲取一次
            cachedImei = readImei();
            new StringBuilder("IMEI FROM RAW : ").append(StringUtil.nullToEmpty(cachedImei));
            // The fresh value is stored even when empty and the time is reset, so a failed read is
            // not retried for another 48 hours.
            PrefsUtil.putString("U_D_I_I", cachedImei);
            PrefsUtil.putLong("L_T_U_D_I", System.currentTimeMillis());
        }
        return cachedImei;
    }

    /**
     * Returns "" when the telephony service is missing or getDeviceId returns null or throws, so
     * callers never see null from here.
     */
    private static String readImei() {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager)SdkGlobals.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return imei;
        }
        try {
            imei = telephonyManager.getDeviceId();
            if (imei == null)
                imei = "";
        } catch (Exception e) {
            imei = "";
        }
        return imei;
    }

    /**
     * Rejects null or empty input and any value holding a run of 13 zeros, so "000000000000000" is
     * invalid while a 15-digit value with at most 12 zeros in a row passes.
     */
    public static boolean isValidImei(String imei) {
        return !TextUtils.isEmpty(imei) && !imei.contains("0000000000000");
    }


    /**
     * Same gates, 48-hour refresh and store-even-if-empty behavior as getImei, under its own
     * preference keys.
     */
    public static String getImsi() {
        String imsi = PrefsUtil.getString("U_D_IMSI", "");
        if (!isPrivacyAllowed()) {
            return imsi;
        }
        if (isSpecialMachineLimit()) {
            return imsi;
        }
        long lastImsiUpateTime = PrefsUtil.getLong("L_T_U_IMSI");
        if (System.currentTimeMillis() - lastImsiUpateTime > 172800000L) {
            imsi = readImsi();
            PrefsUtil.putString("U_D_IMSI", imsi);
            PrefsUtil.putLong("L_T_U_IMSI", System.currentTimeMillis());
        }
        return imsi;
    }

    /**
     * Yields "" when the service is missing, the subscriber id is null, or the call throws.
     */
    private static String readImsi() {
        String imsi;
        TelephonyManager tm = (TelephonyManager) SdkGlobals.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            imsi = null;
        }
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }


    /**
     * Only the privacy gate and the 48-hour refresh apply here; unlike IMEI and IMSI, the special
     * machine limit does not block this read.
     */
    public static String getAndroidId() {
        String ret = PrefsUtil.getString("U_D_ANDROID_ID", "");
        if (!isPrivacyAllowed()) {
            return ret;
        }
        long lastUpdateTime = PrefsUtil.getLong("L_T_U_ANDROID_ID");
        if (System.currentTimeMillis() - lastUpdateTime > 172800000L) {
            ret = readAndroidId();
            PrefsUtil.putString("U_D_ANDROID_ID", ret);
            PrefsUtil.putLong("L_T_U_ANDROID_ID", System.currentTimeMillis());
        }
        return ret;
    }

    /**
     * Any Throwable from the settings lookup becomes "".
     */
    private static String readAndroidId() {
        try {
            return Settings.Secure.getString(SdkGlobals.appContext.getContentResolver(), "android_id");
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Prefers the ROM-specific version from readOsVersion and falls back to the platform release
     * property when that is null or empty, for example on a manufacturer with no branch below.
     */
    public static String getOsVersion() {
        String v = readOsVersion();
        if (TextUtils.isEmpty(v)) {
            v = SystemUtils.getSystemProperty("ro.build.version.release");
        }
        return v;
    }

    /**
     * Lower-cases the manufacturer and tests it by substring against each branch in order, so the
     * first match wins; returns null for an empty manufacturer, an unlisted one, or any exception.
     */
    private static String readOsVersion() {
        try {
            String brand = getManufacturer();
            if (TextUtils.isEmpty(brand)) {
                return null;
            }
            brand = brand.toLowerCase(Locale.ENGLISH);
            if (brand.contains("huawei")) {
                String osBrand = readHuaweiOsBrand();
                // The reflective brand lookup gives "" on failure, so the contains test then fails
                // and the generic ROM property in the else branch is used.
                osBrand = osBrand.toLowerCase();
                if (osBrand.contains("harmony")) {
                    String hwHarmonyVersion = SystemUtils.getSystemProperty("hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(hwHarmonyVersion)) {
                        return SystemUtils.getSystemProperty("ro.build.version.emui");
                    }
                    // A non-empty platform version v becomes the fixed prefix followed by v, e.g.
                    // "2.0.0" is appended after the space; an empty one falls back to the ROM
                    // property.
                    return "HarmonyOS " + hwHarmonyVersion;
                } else {
                    return SystemUtils.getSystemProperty("ro.build.version.emui");
                }
            } else if (brand.contains("xiaomi")) {
                return SystemUtils.getSystemProperty("ro.miui.ui.version.name");
            } else if (brand.contains("gionee")) {
                String v = SystemUtils.getSystemProperty("ro.gn.extvernumber");
                if (TextUtils.isEmpty(v)) {
                    return SystemUtils.getSystemProperty("ro.build.display.id");
                }
                return v;
            } else if (brand.contains("vivo")) {
                String name = SystemUtils.getSystemProperty("ro.vivo.os.name");
                String version = SystemUtils.getSystemProperty("ro.vivo.os.version");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
                    return SystemUtils.getSystemProperty("ro.vivo.os.build.display.id");
                } else {
                    // Both properties must be set: name "A" with version "3.0" gives "A_3.0"; if
                    // either is empty the display-id property is returned instead.
                    return name + "_" + version;
                }
            } else if (brand.contains("meizu")) {
                return SystemUtils.getSystemProperty("ro.build.display.id");
            } else if (brand.contains("lenovo")) {
                String romVersion = null;
                String display = SystemUtils.getSystemProperty("ro.lenovo.lvp.version");
                if (!TextUtils.isEmpty(display)) {
                    // Keeps the text before the first underscore: "V1.2_abc" gives "V1.2", while
                    // "_abc" leaves an empty first part, so the incremental build property is
                    // used.
                    String[] parts = display.split("_");
                    if (parts != null && parts.length > 0) {
                        romVersion = parts[0];
                    }
                }
                if (TextUtils.isEmpty(romVersion)) {
                    romVersion = SystemUtils.getSystemProperty("ro.build.version.incremental");
                }
                return romVersion;
            } else if (brand.contains("letv")) {
                return SystemUtils.getSystemProperty("ro.letv.eui");
            } else if (brand.contains("oppo")) {
                return SystemUtils.getSystemProperty("ro.build.version.opporom");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls getOsBrand on the vendor class by reflection; returns "" when the class or method is
     * absent or the call throws.
     */
    private static String readHuaweiOsBrand() {
        try {
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            Method method = cls.getMethod("getOsBrand");
            return (String) method.invoke(cls);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Privacy gate and 48-hour refresh as for the Android id; the fresh value comes from the wlan0
     * interface through MacAddressReader.
     */
    public static String getMacAddress() {
        String macAddress = PrefsUtil.getString("U_D_MAC_ADDR", "");
        if (!isPrivacyAllowed()) {
            return macAddress;
        }
        long lastMacUpdateTime = PrefsUtil.getLong("L_T_U_MAC_ADDR");
        if (System.currentTimeMillis() - lastMacUpdateTime > 172800000L) {
            Context context = SdkGlobals.appContext;
            macAddress = MacAddressReader.readMacAddress();
            PrefsUtil.putString("U_D_MAC_ADDR", macAddress);
            PrefsUtil.putLong("L_T_U_MAC_ADDR", System.currentTimeMillis());
        }
        return macAddress;
    }


    /**
     * Caches Build.MODEL under the same scheme, so before the first permitted read it returns the
     * stored default rather than the live model.
     */
    public static String getModel() {
        String model = PrefsUtil.getString("U_D_MODEL", "");
        if (!isPrivacyAllowed()) {
            return model;
        }
        long lastModelUpdateTime = PrefsUtil.getLong("L_T_U_MODEL");
        if (System.currentTimeMillis() - lastModelUpdateTime > 172800000L) {
            model = Build.MODEL;
            PrefsUtil.putString("U_D_MODEL", model);
            PrefsUtil.putLong("L_T_U_MODEL", System.currentTimeMillis());
        }
        return model;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Every cached getter above checks this SettingsManager flag first; while it is false they
     * only replay stored values and never query the device.
     */
    public static boolean isPrivacyAllowed() {
        return SettingsManager.getInstance().getBoolean("KY_HA_AW_PC");
    }

    /**
     * True only when MachineLimit.isMachineLimited() holds and the "K_H_S_I_G" flag is false; once
     * markImeiGuideShown sets the flag, IMEI and IMSI reads resume on those devices.
     */
    private static boolean isSpecialMachineLimit() {
        boolean hasNotShowImeiGuide = SettingsManager.getInstance().getBoolean("K_H_S_I_G");
        new StringBuilder("IMEI\uff1aisSpecialMachineLimit \uff1f  hasNotShowImeiGuide = ").append(!hasNotShowImeiGuide)
                .append("  isMachineLimit  = ").append(MachineLimit.isMachineLimited());
        if (MachineLimit.isMachineLimited() && !hasNotShowImeiGuide) {
            return true;
        }
        return false;
    }

    /**
     * No code in this class sets the flag back to false, so after one call the limit stays lifted.
     */
    public static void markImeiGuideShown() {
        SettingsManager.getInstance().putBoolean("K_H_S_I_G", true);
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * No privacy gate or refresh: returns whatever setOaid last stored, or "".
     */
    public static String getOaid() {
        return SettingsManager.getInstance().getString("T_O_A_I_D", "");
    }

    /**
     * Null or empty input is ignored, so a failed OAID lookup never erases a stored one.
     */
    public static void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            SettingsManager.getInstance().putString("T_O_A_I_D", oaid);
        }
    }

    /**
     * Calls Build.getRadioVersion reflectively; if the method is missing or the call throws, the
     * initial "" is returned.
     */
    public static String getRadioVersion() {
        String version = "";
        try {
            Class cls = Class.forName("android.os.Build");
            Method method = cls.getMethod("getRadioVersion");
            version = (String) method.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Joins every line of /proc/version and returns the token after the first "version "; "" when
     * the file cannot be opened or parsing throws.
     */
    public static String getKernelVersion() {
        String kernelVersion = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream("/proc/version");
        } catch (Throwable e) {
            e.printStackTrace();
            return kernelVersion;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);
        StringBuilder stringBuilder = new StringBuilder(kernelVersion);
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        kernelVersion = stringBuilder.toString();
        if (kernelVersion == null || kernelVersion == "") {
            return kernelVersion;
        }
        try {
            // An empty file returns "" here.
            if (kernelVersion.equals("")) {
                return "";
            }
            // Example: "Linux version 4.9.1 (b@h) ..." has "version " at index 6, so the cut
            // starts at 14 and the first space then leaves "4.9.1"; if "version " is absent, -1 +
            // 8 starts the cut at index 7, and with no space left substring(0, -1) throws and ""
            // is returned.
            int index = kernelVersion.indexOf("version ") + 8;
            kernelVersion = kernelVersion.substring(index);
            index = kernelVersion.indexOf(" ");
            return kernelVersion.substring(0, index);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }


    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }


    /**
     * The id that names this device: the IMEI when valid, else the OAID, else the Android id.
     */
    public static String getDeviceId() {
        // getDeviceIdState has just run the chosen getter and reset its refresh time, so this
        // second call normally returns the same cached value; state 0 yields "".
        switch (getDeviceIdState()) {
            case 1:
                return getImei();
            case 2:
                return getOaid();
            case 3:
                return getAndroidId();
            default:
                return "";
        }
    }

    /**
     * Which source getDeviceId uses: 1 IMEI, 2 OAID, 3 Android id, 0 none.
     */
    public static int getDeviceIdState() {
        // Each check may trigger a 48-hour refresh and preference writes; IMEI counts only when
        // isValidImei accepts it, so an IMEI of "000000000000000" with a stored OAID gives 2.
        if (isValidImei(getImei())) {
            return 1;
        }
        if (!TextUtils.isEmpty(getOaid())) {
            return 2;
        }
        if (!TextUtils.isEmpty(getAndroidId())) {
            return 3;
        }
        return 0;
    }

    private static final class MacAddressReader {
        /** The Wi-Fi MAC address as "aa:bb:...", "" when it cannot be read. */
        static String readMacAddress() {
            try {
                // No wlan0 interface, or one without a hardware address, gives "".
                java.net.NetworkInterface nif = java.net.NetworkInterface.getByName("wlan0");
                byte[] mac = nif == null ? null : nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x on a byte prints its unsigned value in two digits: 5 becomes "05" and
                    // -95 becomes "a1", so a six-byte address gives 17 characters.
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
