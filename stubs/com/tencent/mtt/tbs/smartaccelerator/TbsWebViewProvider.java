// Stand-in for the maker's browser kernel (tbs), not served: the web-view provider, only what the
// project calls. Without the kernel it provides Android's WebView in a wrapper.
package com.tencent.mtt.tbs.smartaccelerator;

import android.content.Context;

public class TbsWebViewProvider {

    public IX5WebViewWrapper getWebView(Context context) {
        return new IX5WebViewWrapper(context);
    }
}
