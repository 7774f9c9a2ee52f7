/*
 * Classifies the active connection as 0 when there is none, it is unknown or the lookup fails, 1
 * for Wi-Fi, and otherwise by the telephony radio type as 2, 3 or 5.
 */
package com.tencent.wscl.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkType {
    /**
     * 网络类型
     */
    public static int getNetworkType(Context context) {
        // A missing connectivity service, no active network, or a throwing lookup all return 0.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0; // unknown
        }
        NetworkInfo ni = null;
        try {
            ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return 0; // unknown
            }
        } catch (Exception e) {
            return 0; // unknown
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any non-Wi-Fi connection, cellular or not, is classed by TelephonyManager's radio type
        // rather than by ni; no branch yields 4, and radio types absent from the list, newer ones
        // included, give 0.
        int type = 0;
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tel == null) {
            return type;
        }
        switch (tel.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                type = 3;
                break;
            // The EVDO, eHRPD and HSPA+ cases below all give 3 as well; splitting them into
            // separate cases does not change the result.
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                type = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                type = 5;
                break;
            default:
                type = 0;
        }
        return type;
    }
}
