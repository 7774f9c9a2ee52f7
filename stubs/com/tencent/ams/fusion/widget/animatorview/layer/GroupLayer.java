// Stand-in for the maker's ad SDK (AMS), not served: GroupLayer, only what the project calls.
package com.tencent.ams.fusion.widget.animatorview.layer;

import com.tencent.ams.fusion.widget.flip.ArrowShapeLayer;

public class GroupLayer {

    public GroupLayer() {}

    public GroupLayer(AnimatorLayer[] layers) {}

    public GroupLayer(Object bgShaderLayer, Object titleLayer, Object subTitleLayer, Object phoneLayer, ArrowShapeLayer leftArrowBgLayer, ArrowShapeLayer rightArrowBgLayer, ArrowShapeLayer leftArrowFrontLayer, ArrowShapeLayer rightArrowFrontLayer) {}

    public GroupLayer(TextLayer titleLayer, TextLayer subTitleLayer, Object flipFrameLayer) {}
}
