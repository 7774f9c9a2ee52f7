// Stand-in for the GDT ad SDK, not served: PageDataLoader, only what the project calls.
package com.qq.e.comm.plugin.base.ad.clickcomponent.landing.loader;

public class PageDataLoader {
}
