// Stand-in for the maker's ad SDK (AMS), not served: Sensor, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

import com.tencent.ams.fusion.widget.flipcard.FlipRotationHandler;

public class Sensor {

    public void stop() {}

    public void updateEnableOrientationCheck(boolean enable) {}

    public void start() {}

    public void setOnRotationChangeListener(FlipRotationHandler listener) {}

    public void setOnRotationChangeListener(Object listener) {}
}
