// Stand-in for the GDT ad SDK, not served: ClickInfo, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent;

import com.qq.e.comm.plugin.base.ad.landing.LandingPageListener;

public class ClickInfo {
    public static class ActionParams {
    }

    public LandingPageListener getLandingPageListener() { return null; }
}
