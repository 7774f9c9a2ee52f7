// Stand-in for the GDT ad SDK, not served: WebViewBuilder, only what the project calls. The X5
// kernel is not loaded here; the view is Android's WebView.
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.webkit.WebView;

public class WebViewBuilder {

    private final Context context;

    public WebViewBuilder(Context context, WebViewParams params) {
        this.context = context;
    }

    public static boolean isX5Loaded() { return false; }

    public WebViewBridge build() {
        return new WebViewBridge(new WebView(context));
    }
}
