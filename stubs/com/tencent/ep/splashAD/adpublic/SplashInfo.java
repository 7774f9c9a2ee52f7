// Stand-in for the maker's EP splash-ad SDK, not served: the splash info of a template-324 ad.
package com.tencent.ep.splashAD.adpublic;

public class SplashInfo {
    public final String text;
    public boolean preloaded;

    public SplashInfo(String text) {
        this.text = text;
    }
}
