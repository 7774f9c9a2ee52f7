// Stand-in for the maker's ad SDK (AMS), not served: StrokeWidthAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

import com.tencent.ams.fusion.widget.animatorview.layer.RingShapeLayer;

public class StrokeWidthAnimator {

    public StrokeWidthAnimator() {}

    public StrokeWidthAnimator(RingShapeLayer layer, float radius, int fromStrokeWidth, int toStrokeWidth) {}
}
