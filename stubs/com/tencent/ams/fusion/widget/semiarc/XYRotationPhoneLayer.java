// Stand-in for the maker's ad SDK (AMS), not served: XYRotationPhoneLayer, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

import android.content.Context;

public class XYRotationPhoneLayer {

    public XYRotationPhoneLayer() {}

    public XYRotationPhoneLayer(Context context) {}

    public void setX(float x) {}

    public void setY(int y) {}

    public void stop() {}
}
