// Stand-in for the maker's ad SDK (AMS), not served: FlipPhoneLayer, only what the project calls.
package com.tencent.ams.fusion.widget.flip;

import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;

public class FlipPhoneLayer extends AnimatorLayer {

    public static Object startInteractive() { return null; }

    public static Object init(Object p0, int p1, int p2, int p3, int p4, int p5) { return null; }
}
