// Stand-in for the maker's X5 web-view engine, not served: CookieManager, only what the project
// calls; the cookies are Android's.
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() { return INSTANCE; }

    public void setAcceptThirdPartyCookies(android.webkit.WebView view, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(view, accept);
    }
}
