// Stand-in for the GDT ad SDK, not served: IUnJsWebView, only what the project calls.
package com.qq.e.comm.plugin.webview.unjs;

public interface IUnJsWebView {
}
