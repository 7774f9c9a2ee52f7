// Stand-in for the maker's ad SDK (AMS), not served: GroupLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.flip.ArrowShapeLayer;

public class GroupLayer {

    public GroupLayer() {}

    public GroupLayer(AnimatorLayer[] p0) {}

    public GroupLayer(Object p0, Object p1, Object p2, Object p3, ArrowShapeLayer p4, ArrowShapeLayer p5, ArrowShapeLayer p6, ArrowShapeLayer p7) {}

    public GroupLayer(TextLayer p0, TextLayer p1, Object p2) {}
}
