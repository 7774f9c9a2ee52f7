// Stand-in for the GDT ad SDK, not served: InnerX5WebChromeClient, only what the project calls:
// the X5 chrome client, here the Android one (progress and title go to the listener).
package com.qq.e.comm.plugin.webview.inner;

import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebChromeClient;

public class InnerX5WebChromeClient extends UnJsX5WebChromeClient {
}
