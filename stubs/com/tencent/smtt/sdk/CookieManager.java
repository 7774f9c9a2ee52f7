// Stand-in for the maker's X5 web-view engine, not served: CookieManager, only what the project calls.
package com.tencent.smtt.sdk;

import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebView;

public class CookieManager {

    public static CookieManager getInstance() { return INSTANCE; }

    private static final CookieManager INSTANCE = new CookieManager();

    public void setAcceptThirdPartyCookies(UnJsX5WebView p0, boolean p1) {}
}
