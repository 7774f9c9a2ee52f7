// Stand-in for the GDT ad SDK, not served: c_2, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.a;

public class c_2 {

    public static Object a() { return null; }
}
