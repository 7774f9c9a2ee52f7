// Stand-in for the GDT ad SDK, not served: CanvasManager, only what the project calls.
package com.qq.e.comm.plugin.canvas;

public class CanvasManager {

    public static Object isAvailable() { return null; }

    public static CanvasManager getInstance() { return null; }
}
