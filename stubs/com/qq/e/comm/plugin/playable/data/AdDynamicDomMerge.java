// Stand-in for the GDT ad SDK, not served: AdDynamicDomMerge, only what the project calls.
package com.qq.e.comm.plugin.playable.data;

public class AdDynamicDomMerge {

    public static int INSTANCE;
}
