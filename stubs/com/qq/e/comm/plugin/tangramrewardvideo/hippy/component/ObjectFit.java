// Stand-in for the GDT ad SDK, not served: ObjectFit, only what the project calls.
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

public class ObjectFit {

    public Object name() { return null; }

    public static int CONTAIN;

    public static int COVER;
}
