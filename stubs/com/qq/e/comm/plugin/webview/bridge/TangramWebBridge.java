// Stand-in for the GDT ad SDK, not served: TangramWebBridge, only what the project calls.
package com.qq.e.comm.plugin.webview.bridge;

public class TangramWebBridge {
}
