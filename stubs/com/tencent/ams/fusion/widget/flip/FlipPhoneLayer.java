// Stand-in for the maker's ad SDK (AMS), not served: FlipPhoneLayer, only what the project calls.
package com.tencent.ams.fusion.widget.flip;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class FlipPhoneLayer extends AnimatorLayer {

    public static Object startInteractive() { return null; }

    public static Object init(Object context, int centerX, int centerY, int width, int height, int cameraLocationZ) { return null; }
}
