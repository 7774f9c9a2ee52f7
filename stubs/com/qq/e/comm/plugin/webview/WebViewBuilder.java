// Stand-in for the GDT ad SDK, not served: WebViewBuilder, only what the project calls.
package com.qq.e.comm.plugin.webview;

import android.content.Context;

public class WebViewBuilder {

    public WebViewBuilder() {}

    public WebViewBuilder(Context p0, WebViewParams p1) {}

    public static boolean isX5Loaded() { return false; }

    public static WebViewBridge build() { return null; }
}
