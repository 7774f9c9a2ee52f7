// Stand-in for the GDT ad SDK, not served: WebViewParams, only what the project calls.
package com.qq.e.comm.plugin.webview;

public class WebViewParams {
}
