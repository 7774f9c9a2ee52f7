// Stand-in for the GDT ad SDK, not served: InnerWebViewListener, only what the project calls.
package com.qq.e.comm.plugin.webview.inner;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import android.graphics.Bitmap;

public class InnerWebViewListener {

    public void onPageStarted(String url, Bitmap faviconBitmap) {}

    public void onPageFinished(String url) {}

    public void onReceivedError(int errorCode, String description, String failingUrl) {}

    public void openFileChooser(ValueCallback<Uri> uploadMsg, Intent fileChooserIntent) {}

    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserIntent) { return false; }

    public void onProgressChanged(int newProgress) {}

    public void onReceivedTitle(String title) {}

    public void onLoadSuccess(String url) {}

    public void onLoadError(String errMsg, int errCode, String url) {}

    public void onReceivedHttpError(int httpErrCode, String url) {}

    public void onLeftApplication() {}

    public void onOverrideUrlLoading(String url) {}





}
