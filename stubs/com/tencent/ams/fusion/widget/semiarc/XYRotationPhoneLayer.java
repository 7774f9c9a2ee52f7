// Stand-in for the maker's ad SDK (AMS), not served: XYRotationPhoneLayer, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

import android.content.Context;

public class XYRotationPhoneLayer {

    public XYRotationPhoneLayer() {}

    public XYRotationPhoneLayer(Context p0) {}

    public void setX(float p0) {}

    public void setY(int p0) {}

    public void stop() {}
}
