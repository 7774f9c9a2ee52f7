// Stand-in for the maker's X5 web-view engine, not served: WebViewClient, only what the project calls.
package com.tencent.smtt.sdk;


public class WebViewClient {
}
