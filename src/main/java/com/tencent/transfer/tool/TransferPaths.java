/*
 * Defines the external-storage directories used for transfer data, plus numbered enums for Wi-Fi
 * security and platform type. The paths are built once, when the class is first loaded.
 */
package com.tencent.transfer.tool;

import android.os.Environment;

import java.io.File;

/**
 * Constant paths for file transfer.
 *
 */
public final class TransferPaths {
    /**
     * Resolved at class load, so a change to external storage later is not picked up. Every
     * derived path ends with a separator, so file names can be appended directly. For example,
     * LOG_DIR is "<external>/tencent/transfer/log/".
     */
    public final static String ROOT_DIR = Environment
            .getExternalStorageDirectory() + File.separator
            + "tencent" + File.separator + "transfer" + File.separator;
    public final static String LOG_DIR = ROOT_DIR + "log" + File.separator;
    public final static String SOFTWARE_DIR = ROOT_DIR + "software"
            + File.separator;
    public final static String MUSIC_DIR = ROOT_DIR + "music" + File.separator;
    public final static String LOCAL_DATA_DIR = ROOT_DIR + "localdata"
            + File.separator;
    /**
     * Public, mutable and shared across all callers. Both start at 0.
     */
    public static long timeMarkerFirst = 0;
    public static long timeMarkerSecond = 0;

    /**
     * Enumerators for Wifi Security type.
     */
    public enum WifiSecurityType {
        /**
         * Open system.
         */
        WIFI_OPEN_SYSTEM(0),
        /**
         * WEP.
         */
        WIFI_WEP(1),
        /**
         * WPA.
         */
        WIFI_WPA(2),
        /**
         * WPA2.
         */
        WIFI_WPA2(3);

        /**
         * getIndex returns exactly this number. For example, WIFI_WPA2 gives 3.
         */
        WifiSecurityType(int index) {
            this.index = index;
        }

        /**
         * Get index of given enumerator.
         */
        public final int getIndex() {
            return index;
        }

        private int index;
    }

    /**
     * Enumerators for platform type.
     */
    public enum PlatformType {
        /**
         * Android.
         */
        PLATFORM_ANDROID(0),
        /**
         * IOS.
         */
        PLATFORM_IOS(1),
        /**
         * Windows phone.
         */
        PLATFORM_WINDOWPHONE(2);

        /**
         * The number is set explicitly rather than taken from ordinal(), so reordering the
         * constants keeps each value. For example, PLATFORM_IOS stays 1.
         */
        PlatformType(int index) {
            this.index = index;
        }

        /**
         * Get index of given enumerator.
         */
        public final int getIndex() {
            return index;
        }

        private int index;
    }
}
