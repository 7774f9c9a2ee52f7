// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdConfig, only what the project calls.
package com.tencent.ams.pcad.landingpage;

import com.tencent.ams.pcad.landingpage.provider.DynamicAdPageDataLoader;

import com.qq.e.comm.plugin.base.ad.clickcomponent.landing.loader.PageDataLoader;

public class DynamicAdConfig {

    public static DynamicAdConfig getInstance() { return INSTANCE; }

    private static final DynamicAdConfig INSTANCE = new DynamicAdConfig();

    public static Object setPageDataLoader(PageDataLoader loader) { return null; }

    public static long getTimeout() { return 0; }

    public static boolean getDebugMode() { return false; }

    public static DynamicAdPageDataLoader getPageDataLoader() { return null; }
}
