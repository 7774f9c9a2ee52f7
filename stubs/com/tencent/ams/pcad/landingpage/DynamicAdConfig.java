// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdConfig, only what the project calls.
package com.tencent.ams.pcad.landingpage;

import com.qq.e.comm.plugin.base.ad.clickcomponent.landing.loader.PageDataLoader;

public class DynamicAdConfig {

    public static DynamicAdConfig getInstance() { return null; }

    public static Object setPageDataLoader(PageDataLoader p0) { return null; }

    public static Object getTimeout() { return null; }

    public static Object getDebugMode() { return null; }

    public static Object getPageDataLoader() { return null; }
}
