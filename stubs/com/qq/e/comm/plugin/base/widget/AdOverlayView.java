// Stand-in for the GDT ad SDK, not served: AdOverlayView, only what the project calls.
package com.qq.e.comm.plugin.base.widget;

public class AdOverlayView {

    public static Object onPlay() { return null; }

    public static Object onPause() { return null; }
}
