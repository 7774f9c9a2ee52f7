/*
 * Detects which vendor push channel the device should use, once per process, by matching
 * Build.BRAND case-insensitively and, for one brand, asking the Honor push SDK whether its service
 * is supported. getPushManu caches the result in pushManu, and checkManuEnable computes it under a
 * lock and keeps it in mManuType, so repeat calls only log and return the stored value. The
 * system-property helpers read a property by reflection, with a getprop command as fallback.
 */
package com.tencent.ep.pushmanu.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class ManuPushChecker {

    private static final String TAG = GlobalConstants.TAG_PREFIX + "Checker";

    private static final String KEY_MIUI_NAME = "ro.miui.ui.version.name";

    /**
     * Zero (PUSH_NONE) means not yet detected; detection never yields zero, so once set it is
     * never recomputed.
     */
    private int pushManu;

    public static final int PUSH_NONE = 0;
    public static final int PUSH_HW = 1;
    public static final int PUSH_MI = 2;
    public static final int PUSH_OPPO = 3;
    public static final int PUSH_VIVO = 4;
    public static final int PUSH_OTHER = 5;
    public static final int PUSH_HONOR = 6;


    private static class Holder {
        private static ManuPushChecker INSTANCE = new ManuPushChecker();
    }

    public static ManuPushChecker getInstance() {
        return Holder.INSTANCE;
    }

    private ManuPushChecker() {

    }

    /**
     * No locking here; checkManuEnable is synchronized, so concurrent first calls all get the one
     * detected value.
     */
    public int getPushManu(Context context) {

        if (pushManu == PUSH_NONE) {
            pushManu = checkManuEnable(context);
        }

        return pushManu;
    }

    /**
     * Null until the first synchronized detection; its non-null state is the guard that makes
     * detection run only once.
     */
    private AtomicInteger mManuType = null;

    private synchronized int checkManuEnable(Context context) {
        if (mManuType == null) {
            mManuType = new AtomicInteger();

            if ("honor".equalsIgnoreCase(Build.BRAND)) {
                boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(context);
                // An honor-branded device without SDK support falls back to PUSH_HW, the same code
                // the next branch assigns.
                mManuType.set(isSupport ? PUSH_HONOR : PUSH_HW);
            } else if ("huawei".equalsIgnoreCase(Build.BRAND)) {
                mManuType.set(PUSH_HW);
            } else if ("oppo".equalsIgnoreCase(Build.BRAND)
                    || "oneplus".equalsIgnoreCase(Build.BRAND)
                    || "realme".equalsIgnoreCase(Build.BRAND)) {
                    mManuType.set(PUSH_OPPO);

            } else if ("vivo".equalsIgnoreCase(Build.BRAND)) {

                    mManuType.set(PUSH_VIVO);

            } else if ("xiaomi".equalsIgnoreCase(Build.BRAND) || "redmi".equalsIgnoreCase(Build.BRAND)) {
                    mManuType.set(PUSH_MI);

            } else {

                // Any unmatched brand lands here; ManufacturePushManager has no client for
                // PUSH_OTHER, so its init reports failure.
                mManuType.set(PUSH_OTHER);
            }
        }

        Log.i(TAG, "checkManuEnable, enable = " + mManuType.get());
        return mManuType.get();
    }

    private static String getSystemProperty(String propName) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // An empty or null result falls through to the getprop command path below.
            String line = (String) method.invoke(spClz, propName);
            if (!TextUtils.isEmpty(line)) {
                Log.d(TAG, propName + ":" + line);
                return line;
            }
        } catch (Throwable e) {
            Log.w(TAG, "reflection error:" + propName);
        }

        // Fall back to the getprop command when reflection yields nothing
        String line = null;
        BufferedReader input = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            Log.d(TAG, "getprop line: " + line);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the command failed with an IOException or printed nothing; otherwise only the
        // first output line is returned.
        return line;
    }

    private static boolean isMiui() {
        // True when the property has a non-empty value from either lookup path.
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_NAME));
    }
}
