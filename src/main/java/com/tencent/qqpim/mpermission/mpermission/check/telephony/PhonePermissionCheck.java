/*
 * Probes phone-state access on devices with telephony by reading the device and subscriber ids
 * through TelephonyManager. Devices without telephony pass. A SecurityException or any other
 * exception is logged and counts as denied.
 */
package com.tencent.qqpim.mpermission.mpermission.check.telephony;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.checker.PermissionChecker;

public class PhonePermissionCheck implements PermissionChecker {

    private static final String TAG = "a";

    @Override
    public final boolean hasPermission(Context context) {
        LogUtil.warn("test");
        try {
            // Without the telephony feature there is nothing to probe, so the check reports true.
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return true;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // PHONE_TYPE_NONE counts as granted; otherwise a non-empty device id, or failing that
            // a non-empty subscriber id, proves the ids were readable.
            return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE
                    || !TextUtils.isEmpty(tm.getDeviceId())
                    || !TextUtils.isEmpty(tm.getSubscriberId());
        } catch (SecurityException e) {
            LogUtil.error(e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
            return false;
        }
    }

}
