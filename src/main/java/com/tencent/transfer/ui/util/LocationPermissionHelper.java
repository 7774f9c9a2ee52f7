/*
 * Location helpers. These check whether GPS or network location is on, detect one device family by
 * its Build.DEVICE prefix, and open the guide activity for turning on location services. Opening
 * the guide also reports a stat once if a stored tutorial flag is set, and then clears the flag.
 */
package com.tencent.transfer.ui.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.tencent.transfer.ui.OpenLocalServiceGuideDialogActivity;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.PrefsUtil;

public final class LocationPermissionHelper {
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough. The method returns false only when both GPS and network
        // location are off.
        return isGpsEnabled || isNetEnabled;
    }

    public static boolean isHuaweiNxtDevice() {
        new StringBuilder(">>>").append(DeviceInfo.getModel()).append(" ").append(Build.VERSION.RELEASE);
        new StringBuilder(">>>").append(Build.DEVICE).append(" ").append(Build.PRODUCT);
        // This matches only on the start of Build.DEVICE, so any device name beginning with HWNXT
        // qualifies.
        return Build.DEVICE.startsWith("HWNXT");
    }

    public static void showLocationGuide(Context context) {
        try {
            Intent intent = new Intent(context, OpenLocalServiceGuideDialogActivity.class);
            // A failure to start the activity is printed and swallowed, so the flag check below
            // still runs.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is read and then reset to false, so the count is reported once for each time
        // the flag is set to true elsewhere.
        if (PrefsUtil.getBoolean("HAD_OPEN_PERMMISSION_TURORIAL", false)) {
            StatReporter.reportCount(90155);
            boolean b = false;
            PrefsUtil.putBoolean("HAD_OPEN_PERMMISSION_TURORIAL", b);
        }
    }
}
