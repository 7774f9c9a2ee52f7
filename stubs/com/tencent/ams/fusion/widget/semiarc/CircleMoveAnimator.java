// Stand-in for the maker's ad SDK (AMS), not served: CircleMoveAnimator, only what the project calls.
package com.tencent.ams.fusion.widget.semiarc;

import com.tencent.ams.fusion.widget.animatorview.layer.CircleShapeLayer;

public class CircleMoveAnimator {

    public CircleMoveAnimator() {}

    public CircleMoveAnimator(CircleShapeLayer layer, int axis, float from, float to) {}

    public float getFrom() { return 0; }
}
