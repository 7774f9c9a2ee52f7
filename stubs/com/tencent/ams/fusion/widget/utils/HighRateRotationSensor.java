// Stand-in for the maker's ad SDK (AMS), not served: HighRateRotationSensor, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import android.content.Context;

public class HighRateRotationSensor extends RotationSensor {

    public HighRateRotationSensor() {}

    public HighRateRotationSensor(Context context, boolean p1) {}
}
