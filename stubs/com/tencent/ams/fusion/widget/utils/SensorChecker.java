// Stand-in for the maker's ad SDK (AMS), not served: SensorChecker, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import android.content.Context;

public class SensorChecker {

    public void stop() {}

    /**
     * The sensor permission state: -1 when it can't be read, 0 open. Motion sensors need no
     * runtime permission, so a device with a sensor service is open.
     */
    public static int checkSensorPermType(Context context) {
        return context != null && context.getSystemService(Context.SENSOR_SERVICE) != null ? 0 : -1;
    }

    public boolean isSensorGetFailed() { return false; }

    public int getSensorType() { return 0; }

    public boolean isSensorEnable() { return false; }

    public SensorChecker() {}

    public SensorChecker(Object context, int sensorType, int waitTime) {}
}
