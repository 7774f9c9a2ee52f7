package com.tencent.transfer.tool;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location (GPS) is on; scanning for the hotspot needs it.
 */
public final class GpsUtil {

    private GpsUtil() {}

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
