// Stand-in for the GDT ad SDK, not served: class a_2, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

public class a_2 {
}
