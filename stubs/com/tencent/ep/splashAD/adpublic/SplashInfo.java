// Stand-in for the maker's EP SDK, not served: class SplashInfo, only what the project calls.
package com.tencent.ep.splashAD.adpublic;

public class SplashInfo {

    public SplashInfo() {}

    public SplashInfo(String p0) {}

    public boolean preloaded;
}
