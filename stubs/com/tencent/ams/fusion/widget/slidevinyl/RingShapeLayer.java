// Stand-in for the maker's ad SDK (AMS), not served: RingShapeLayer, only what the project calls.
package com.tencent.ams.fusion.widget.slidevinyl;

public class RingShapeLayer {
}
