// Stand-in for the GDT ad SDK, not served: class AdModelManager, only what the project calls.
package com.qq.e.comm.plugin.base.ad.model;

public class AdModelManager {

    public static Object getInstance() { return null; }
}
