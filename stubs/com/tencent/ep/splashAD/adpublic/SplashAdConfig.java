// Stand-in for the maker's EP splash-ad SDK settings, not served.
package com.tencent.ep.splashAD.adpublic;

public class SplashAdConfig {
}
