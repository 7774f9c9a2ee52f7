// Stand-in for the GDT ad SDK, not served: class CanvasManager, only what the project calls.
package com.qq.e.comm.plugin.canvas;

public class CanvasManager {

    public static Object isAvailable() { return null; }

    public static Object getInstance() { return null; }
}
