/*
 * Wraps a web view built by the WebView module API inside a FrameLayout so a hippy page can use it
 * as a DKHippyWebView. Navigation, script and loading calls are forwarded to the inner web view
 * and become no-ops when the module builds none. Page events go the other way: the listener set in
 * initWebView forwards page start, finish, error and URL override to the single hippy listener
 * stored by registerWebViewEventListener. Events that arrive before that registration, or after
 * onDestroy clears it, are dropped.
 */
package com.qq.e.comm.plugin.tangramrewardvideo.hippy.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.tangramrewardvideo.hippy.a.c_2;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewListener;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.webview.DKHippyWebView;

public class TGHippyWebView extends FrameLayout implements DKHippyWebView {
    private static final String TAG = "TGHippyWebView";
    /**
     * Stays null if the module builds no web view; every public method checks it before use.
     */
    private IInnerWebView innerWebView = null;

    public TGHippyWebView(Context context) {
        this(context, null);
    }

    public TGHippyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TGHippyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * The one hippy listener; a new registration replaces it, onDestroy clears it, and each
     * callback checks it for null.
     */
    DKHippyWebViewEventListener mListener;

    private void initWebView() {
        PublicApi.WebViewApi api = PublicApiHelper.getModuleApi(PublicApi.WebViewApi.class);
        // The second argument comes from the shared object returned by c_2.a().
        innerWebView = api.buildInnerWebView(getContext(), c_2.a().b());
        // With no inner web view, no child view or listener is added, and every later call does
        // nothing.
        if (innerWebView == null) {
            return;
        }
        View webView = innerWebView.getView();
        // The listener below is still set even if the web view has no view to attach.
        if (webView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(webView, layoutParams);
        }
        // Forwards four events to the hippy listener; the file chooser, progress, title, load
        // result, HTTP error and leave-app callbacks are ignored.
        innerWebView.setInnerWebViewListener(new InnerWebViewListener() {
            @Override
            public void onPageStarted(String url, Bitmap faviconBitmap) {
                GDTLogger.i(TAG + " onPageStarted, url: " + url);
                if (mListener != null) {
                    mListener.onPageStart(url);
                }
            }

            @Override
            public void onPageFinished(String url) {
                GDTLogger.i(TAG + " onPageFinished, url: " + url);
                if (mListener != null) {
                    mListener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                // The failing URL is logged nowhere and not forwarded; only the code and
                // description reach the hippy listener.
                GDTLogger.i(TAG + "onReceivedError, description: " + description + ", error: "
                        + errorCode);
                if (mListener != null) {
                    mListener.onReceivedError(errorCode, description);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, Intent fileChooserIntent) {
            }

            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserIntent) {
                // Returning false tells the web view this code will not call filePathCallback, so
                // no chooser opens.
                return false;
            }

            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onLoadSuccess(String url) {
            }

            @Override
            public void onLoadError(String errMsg, int errCode, String url) {
            }

            @Override
            public void onReceivedHttpError(int httpErrCode, String url) {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onOverrideUrlLoading(String url) {
                GDTLogger.i(TAG + "shouldOverrideUrlLoading, url: " + url);
                if (mListener != null) {
                    // Notifies the hippy listener but has no return value, so the listener cannot
                    // block or redirect the load from here.
                    mListener.shouldOverrideUrlLoading(url);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (innerWebView != null) {
            // The inner listener is detached before destroying, so no page event can reach
            // mListener while teardown runs.
            innerWebView.setInnerWebViewListener(null);
            innerWebView.destroySafely();
        }
        mListener = null;
    }


    @Override
    public void loadUrl(String url) {
        if (innerWebView != null) {
            innerWebView.loadUrl(url);
        }
    }

    @Override
    public String getUserAgent() {
        if (innerWebView != null) {
            return innerWebView.getUserAgent();
        }
        // Null when no inner web view was built.
        return null;
    }

    /**
     * Does nothing; the user agent can only be read, through getUserAgent.
     */
    @Override
    public void setUserAgent(String userAgent) {

    }

    @Override
    public boolean canGoBack() {
        return innerWebView != null && innerWebView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return innerWebView != null && innerWebView.canGoForward();
    }

    @Override
    public void goBack() {
        if (innerWebView != null) {
            innerWebView.goBack();
        }
    }

    @Override
    public void goForward() {
        if (innerWebView != null) {
            innerWebView.goForward();
        }
    }

    @Override
    public void reload() {
        if (innerWebView != null) {
            innerWebView.reload();
        }
    }

    @Override
    public void stopLoading() {
        if (innerWebView != null) {
            innerWebView.stopLoading();
        }
    }

    @Override
    public void evaluateJavaScript(String js, ValueCallback<String> callback) {
        if (innerWebView != null) {
            // Forwards to the inner view's evaluateJavascript, whose name uses a lower-case s;
            // callback is not invoked when there is no inner view.
            innerWebView.evaluateJavascript(js, callback);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (innerWebView != null) {
            innerWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void registerWebViewEventListener(DKHippyWebViewEventListener listener) {
        // Replaces any earlier listener; passing null stops event delivery.
        mListener = listener;
    }
}
