// Stand-in for the GDT ad SDK, not served: CanvasManager, only what the project calls. The canvas
// (full-screen landing) engine is not here, so it is never available and takes no ad.
package com.qq.e.comm.plugin.canvas;

import android.content.Context;

public class CanvasManager {

    private static final CanvasManager INSTANCE = new CanvasManager();

    public static boolean isAvailable() { return false; }

    public static CanvasManager getInstance() { return INSTANCE; }

    public boolean dealCanvasAd(Context context, Object adData, boolean useCanvas) { return false; }

    public void initForCanvas(Context context, Object adData, Object posId, boolean useCanvas) { }
}
