// Stand-in for the maker's ad SDK (AMS), not served: RotationSensor, only what the project calls.
package com.tencent.ams.fusion.widget.utils;

import com.tencent.ams.fusion.widget.olympic2024.Sensor;

import com.tencent.ams.fusion.widget.semiarc.SemiArcRotationHandler;

import android.content.Context;

import android.os.Handler;

import com.tencent.ams.fusion.widget.twist.TwistRotationHandlerV2;

public class RotationSensor extends Sensor {

    public void setOnRotationChangeListener(TwistRotationHandlerV2 listener) {}

    public void start() {}

    public void pause() {}

    public void resume() {}

    public void stop() {}

    public Handler getHandler() { return null; }

    public RotationSensor() {}

    public RotationSensor(Context context) {}

    public void setOnRotationChangeListener(SemiArcRotationHandler listener) {}

    public void updateEnableOrientationCheck(boolean enable) {}

    public void resetRotation() {}

    public void setOnRotationChangeListener(Object listener) {}
}
