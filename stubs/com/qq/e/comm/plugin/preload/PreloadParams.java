// Stand-in for the GDT ad SDK, not served: PreloadParams, only what the project calls.
package com.qq.e.comm.plugin.preload;

public class PreloadParams {

    public static PreloadParams from(Object adData) { return null; }
}
