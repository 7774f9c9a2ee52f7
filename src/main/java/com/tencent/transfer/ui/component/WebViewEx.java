/*
 * init turns on JavaScript and installs a chrome client that hands each file chooser request to
 * callBack when one is set. callBack is read at request time, so it can be set or replaced after
 * construction.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView whose pages may pick files (the feedback form's screenshots): a file chooser request is
 * handed to the callback, which answers through the given ValueCallback.
 */
public class WebViewEx extends WebView {

    public interface WebViewCallBack {
        void showFileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    WebViewCallBack callBack;

    public WebViewEx(Context context) {
        super(context);
        init();
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Returning false without a callback leaves the request to WebView's default
                // handling.
                if (callBack == null) {
                    return false;
                }
                callBack.showFileChooser(filePathCallback);
                // Returning true takes over the request, so the callback must eventually answer
                // filePathCallback, with null to cancel, before the page can choose files again.
                return true;
            }
        });
    }

    public void setWebViewCallBack(WebViewCallBack callBack) {
        this.callBack = callBack;
    }
}
