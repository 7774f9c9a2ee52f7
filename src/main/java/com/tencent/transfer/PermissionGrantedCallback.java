package com.tencent.transfer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.analytics.report.AnalyticsReporter;
import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionCallback;
import com.tencent.wscl.device.DeviceInfo;

/**
 * Checker installed on PermissionHolder: when an activity resumes after the phone-state
 * permission was granted, the analytics device id is refreshed once from the device.
 */
final class PermissionGrantedCallback implements PermissionCallback {

    boolean deviceIdRefreshed = false;

    @Override
    public final void onResume(Activity activity) {
        if (deviceIdRefreshed || activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            deviceIdRefreshed = true;
            AnalyticsReporter.setDeviceId(DeviceInfo.getDeviceId());
        }
    }

    @Override
    public final void onPause(Activity activity) {
    }
}
