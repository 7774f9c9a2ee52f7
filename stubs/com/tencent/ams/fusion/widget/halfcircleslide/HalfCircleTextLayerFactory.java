// Stand-in for the maker's ad SDK (AMS), not served: HalfCircleTextLayerFactory, only what the project calls.
package com.tencent.ams.fusion.widget.halfcircleslide;

import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;

import android.content.Context;

public class HalfCircleTextLayerFactory {

    public static TextLayer createTitleLayer(Context context, int width, int height, String title) { return null; }

    public static TextLayer createSubtitleLayer(Context context, int width, int height, String subtitle) { return null; }
}
