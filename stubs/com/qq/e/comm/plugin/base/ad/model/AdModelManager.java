// Stand-in for the GDT ad SDK, not served: AdModelManager, only what the project calls.
package com.qq.e.comm.plugin.base.ad.model;

public class AdModelManager {

    public static AdModelManager getInstance() { return INSTANCE; }

    private static final AdModelManager INSTANCE = new AdModelManager();

    public static Object getModel() { return null; }
}
