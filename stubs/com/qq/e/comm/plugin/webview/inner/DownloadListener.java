// Stand-in for the GDT ad SDK, not served: DownloadListener, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

public class DownloadListener {
}
