// Stand-in for the maker's X5 web-view engine, not served: WebViewClient, only what the project
// calls; on Android's WebView it is Android's client.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
