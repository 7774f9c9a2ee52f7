// Stand-in for the maker's ad SDK (AMS), not served: SensorChecker, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import android.content.Context;

public class SensorChecker {

    public void stop() {}

    public static Object checkSensorPermType(Context p0) { return null; }

    public boolean isSensorGetFailed() { return false; }

    public int getSensorType() { return 0; }

    public boolean isSensorEnable() { return false; }

    public SensorChecker() {}

    public SensorChecker(Object p0, int p1, int p2) {}
}
