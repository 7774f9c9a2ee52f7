// Stand-in for the GDT ad SDK, not served: CardFilter, only what the project calls.
package com.qq.e.comm.plugin.base.ad.landing.filter;

import com.qq.e.comm.plugin.base.ad.model.AdInfo;

public class CardFilter {

    public static boolean isFiltered(AdInfo adInfo) { return false; }
}
