// Stand-in for the GDT ad SDK, not served: interface WebViewApi, only what the project calls.
package com.qq.e.comm.plugin.router;

public interface WebViewApi {
}
