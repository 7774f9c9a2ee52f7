// Stand-in for the GDT ad SDK, not served: LandingTypeHelper, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.helper;

public class LandingTypeHelper {

    public static int getLandingType(Object clickInfo) { return 0; }
}
