// Stand-in for the GDT ad SDK, not served: UnJsAndroidWebViewClient, only what the project calls.
package com.qq.e.comm.plugin.webview.unjs;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import android.graphics.Bitmap;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import android.webkit.WebView;

public class UnJsAndroidWebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {}

    public void onPageStarted(WebView view, String url, Bitmap favicon) {}

    public void onPageFinished(WebView view, String url) {}

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {}
}
