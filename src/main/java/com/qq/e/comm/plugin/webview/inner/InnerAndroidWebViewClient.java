/*
 * Extends UnJsAndroidWebViewClient to forward WebView page events to an InnerWebViewListener and
 * to reduce them to a single load outcome. currentUrl tracks the page being loaded and is set on
 * page start and on redirects the WebView loads itself. isReDirect stops a page that finishes
 * while a redirect is pending from counting as success. isLoadedCallback lets onLoadSuccess or
 * onLoadError fire at most once, and errors count toward that outcome only when they concern
 * currentUrl.
 */
package com.qq.e.comm.plugin.webview.inner;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qq.e.comm.plugin.util.SslErrorReporter;
import com.qq.e.comm.plugin.webview.unjs.UnJsAndroidWebViewClient;
import com.qq.e.comm.util.GDTLogger;

public class InnerAndroidWebViewClient extends UnJsAndroidWebViewClient {
    private InnerWebViewListener listener;
    boolean isReDirect;
    String currentUrl;
    /**
     * Nothing here clears this flag once it is set, so after the first success or error no later
     * load reports an outcome again.
     */
    volatile boolean isLoadedCallback;

    public void setInnerWebViewListener(InnerWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result means the parent handled the URL outside this WebView and is reported as
        // leaving the app. False means the WebView loads the URL itself, so it becomes currentUrl
        // and a redirect is pending. Without a listener, neither currentUrl nor the flag changes.
        boolean ret = super.shouldOverrideUrlLoading(view, url);
        if (listener != null) {
            if (ret) {
                listener.onLeftApplication();
            } else {
                listener.onOverrideUrlLoading(url);
                isReDirect = true;
                currentUrl = url;
            }
        }
        GDTLogger.d("WebViewClient shouldOverrideUrlLoading currentUrl =" + currentUrl + "-----isRetaget=" + isReDirect);
        return ret;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // Cancelling stops the load on any SSL error; only an error on currentUrl becomes the
            // load outcome, while every call is passed to SslErrorReporter.
            handler.cancel();
        }
        if (error != null && error.getUrl() != null && error.getUrl().equals(currentUrl) && !isLoadedCallback) {
            if (listener != null) {
                isLoadedCallback = true;
                listener.onLoadError(error.getUrl(), error.getPrimaryError(), "sslError");
                GDTLogger.d("WebViewClient onReceivedSslError failingUrl =" + error.getUrl() + "--------isRetaget =" + isReDirect + "--isLoadErrorCallback =" + isLoadedCallback);
            }
        }
        SslErrorReporter.report(error);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Clearing isReDirect here lets a redirect target that starts loading report success when
        // it finishes.
        currentUrl = url;
        isReDirect = false;
        if (listener != null) {
            listener.onPageStarted(url, favicon);
        }
        GDTLogger.d("WebViewClient onPageStarted url =" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(url);
        }
        // Success is reported only when no redirect is pending and no outcome has been sent yet;
        // the redirect flag is cleared afterwards either way.
        if (!isReDirect && !isLoadedCallback) {
            if (listener != null) {
                listener.onLoadSuccess(url);
                isLoadedCallback = true;
            }
        }
        isReDirect = false;
        GDTLogger.d("WebViewClient onPageFinished url =" + url + "--------isRetaget =" + isReDirect + "--isLoadErrorCallback =" + isLoadedCallback);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
        // Errors on other URLs are still forwarded through onReceivedError but do not decide the
        // load outcome.
        if (failingUrl != null && failingUrl.equals(currentUrl) && !isLoadedCallback && listener != null) {
            isLoadedCallback = true;
            listener.onLoadError(failingUrl, errorCode, description);
        }
        GDTLogger.d("WebViewClient onReceivedError failingUrl =" + failingUrl + "--------isRetaget =" + isReDirect + "--isLoadErrorCallback =" + isLoadedCallback);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // This callback and its getters are used only on Android M (API 23) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (listener != null && request != null && errorResponse != null) {
                listener.onReceivedHttpError(errorResponse.getStatusCode(), String.valueOf(request.getUrl()));
                GDTLogger.d("WebViewClient onReceivedHttpError failingUrl =" + request.getUrl() + "--------isRetaget =" + isReDirect + "--isLoadErrorCallback =" + isLoadedCallback);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null currentUrl lets an HTTP error on any URL through; otherwise only an error
            // whose URL equals currentUrl becomes the load error.
            if ((request == null) || (errorResponse == null) || (request.getUrl() == null)
                    || ((currentUrl != null) && (!request.getUrl().toString().equals(currentUrl)))) {
                return;
            }
            if (!isLoadedCallback && listener != null) {
                isLoadedCallback = true;
                listener.onLoadError(request.getUrl().toString(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
            }
        }

    }
}
