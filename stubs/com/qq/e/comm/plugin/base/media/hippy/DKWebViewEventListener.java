// Stand-in for the GDT ad SDK, not served: DKWebViewEventListener, only what the project calls.
package com.qq.e.comm.plugin.base.media.hippy;

public class DKWebViewEventListener {

    public void onPageStart(String url) {}

    public void onPageFinished(String url) {}

    public void onReceivedError(int errorCode, String description) {}

    public void shouldOverrideUrlLoading(String url) {}
}
