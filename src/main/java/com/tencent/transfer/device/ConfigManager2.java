package com.tencent.transfer.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device facts for reports, read once per process.
 */
public final class ConfigManager2 {

    private static ConfigManager2 instance;

    private final Context context;

    private ConfigManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager2(context);
        }
        return instance;
    }

    /** The SIM operator's code (MCC+MNC), or "" when there is none. */
    public String getCarrier() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephony == null ? null : telephony.getSimOperator();
        return carrier == null ? "" : carrier;
    }
}
