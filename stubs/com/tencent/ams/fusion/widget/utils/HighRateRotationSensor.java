// Stand-in for the maker's ad SDK (AMS), not served: class HighRateRotationSensor, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import android.content.Context;

public class HighRateRotationSensor {

    public HighRateRotationSensor() {}

    public HighRateRotationSensor(Context p0, boolean p1) {}
}
