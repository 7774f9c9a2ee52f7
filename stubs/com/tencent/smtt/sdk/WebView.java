// Stand-in for the maker's X5 web-view engine, not served: WebView, only what the project calls.
// Without the X5 kernel the page is shown by Android's WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public int getWebScrollY() {
        return getScrollY();
    }
}
