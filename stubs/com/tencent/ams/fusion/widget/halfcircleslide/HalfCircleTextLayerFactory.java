// Stand-in for the maker's ad SDK (AMS), not served: HalfCircleTextLayerFactory, only what the project calls.
package com.tencent.ams.fusion.widget.halfcircleslide;

import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;

import android.content.Context;

public class HalfCircleTextLayerFactory {

    public static TextLayer createTitleLayer(Context p0, int p1, int p2, String p3) { return null; }

    public static TextLayer createSubtitleLayer(Context p0, int p1, int p2, String p3) { return null; }
}
