// Stand-in for the GDT ad SDK, not served: CanvasManager, only what the project calls.
package com.qq.e.comm.plugin.canvas;

import android.content.Context;

public class CanvasManager {

    public static Object isAvailable() { return null; }

    public static CanvasManager getInstance() { return INSTANCE; }

    private static final CanvasManager INSTANCE = new CanvasManager();

    public static Object dealCanvasAd(Context p0, Object p1, boolean p2) { return null; }

    public static Object initForCanvas(Context p0, Object p1, Object p2, boolean p3) { return null; }
}
