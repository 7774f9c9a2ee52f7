// Stand-in for the GDT ad SDK, not served: UnJsAndroidWebViewClient, only what the project calls.
// The ad web view's client: http(s) pages load in the view; any other scheme is handed to the app
// that handles it (the page is then left, and true is answered). It extends the X5 client's
// stand-in, itself Android's, so that the X5 page can use it too.
package com.qq.e.comm.plugin.webview.unjs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.qq.e.comm.plugin.data.AdContext;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class UnJsAndroidWebViewClient extends WebViewClient {

    protected JSONObject adData;
    protected AdContext passThroughData;
    protected WeakReference<IInnerWebView> webViewRef;

    public void setAdData(JSONObject adData) { this.adData = adData; }

    public void setPassThroughData(AdContext passThroughData) { this.passThroughData = passThroughData; }

    public void setWebViewWeakReference(WeakReference<IInnerWebView> webViewRef) { this.webViewRef = webViewRef; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
