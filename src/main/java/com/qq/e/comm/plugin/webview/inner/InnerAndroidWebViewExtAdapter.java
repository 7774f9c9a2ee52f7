/*
 * Adapts an Android `UnJsAndroidWebView` to the `IInnerWebViewExt` interface. The constructor
 * first builds a webview client holding the ad data and pass-through context, and a chrome client.
 * It then builds the view around both clients, gives the client a weak reference back to the view,
 * applies the third-party cookie switch and installs a download listener chosen from the ad's
 * download switch. If any of this throws, the error is only printed, and `view` may stay null.
 * Most of the methods that forward to the view check for null first and then return early, or
 * return null, false or 0. The listener passed to `setInnerWebViewListener` is shared by both
 * clients.
 */
package com.qq.e.comm.plugin.webview.inner;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;

import com.qq.e.comm.plugin.AdDownloadHelper;
import com.qq.e.comm.plugin.config.RemoteConfig;
import com.qq.e.comm.plugin.data.AdContext;
import com.qq.e.comm.plugin.util.DownloadConfigManager;
import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;
import com.qq.e.comm.plugin.webview.unjs.UnJsAndroidWebView;
import com.qq.e.comm.plugin.webview.unjs.UnJsBridge;
import com.qq.e.comm.util.GDTLogger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * IInnerWebViewExt implementation
 */
public class InnerAndroidWebViewExtAdapter implements IInnerWebViewExt {

    private static final String TAG = "InnerAndroidWebViewExtAdapter";
    /**
     * View
     */
    private UnJsAndroidWebView view = null;

    /**
     * inner webview client
     */
    private final InnerAndroidWebViewClient innerWebViewClient;

    /**
     * inner webchrome client
     */
    private final InnerAndroidWebChromeClient innerWebChromeClient;


    /**
     * Construct with params
     *
     * @param context context
     * @param adInfo ad data
     * @param passThroughData pass through data
     */
    public InnerAndroidWebViewExtAdapter(Context context, JSONObject adInfo, AdContext passThroughData, InnerWebViewScrollListener scrollListener) {
        // Construct webview client
        innerWebViewClient = new InnerAndroidWebViewClient();
        // Ad data and pass-through context are set before the view is built, so the client already
        // holds them when it is handed to the view's constructor.
        innerWebViewClient.setAdData(adInfo);
        innerWebViewClient.setPassThroughData(passThroughData);
        // Construct webchrome client
        innerWebChromeClient = new InnerAndroidWebChromeClient();

        // If the view constructor throws, `view` stays null. If a later step throws, `view` is set
        // but left only partly configured, for example with no download listener.
        try {
            // Construct android WebView
            view = new UnJsAndroidWebView(context, innerWebViewClient, innerWebChromeClient, adInfo, scrollListener);
            // Set WeakReference
            innerWebViewClient.setWebViewWeakReference(new WeakReference<IInnerWebView>(view));
            // Cookie
            enableThirdPartyCookie(view);
            // intercept
            interceptWebviewDownload(view, adInfo);
        } catch (Throwable t) {
            // Construction carries on after a failure, so the adapter still exists and its other
            // methods fall back to their null checks.
            t.printStackTrace();
        }
        GDTLogger.i(TAG + " InnerAndroidWebViewExtAdapter init");
    }

    /**
     * Applies the remote "cookieThirdPartySwitch" value, which defaults to 1. Only the value 1
     * lets the view accept third-party cookies, and any other value refuses them. Below API 21
     * nothing is set. Exceptions are logged and swallowed.
     */
    private void enableThirdPartyCookie(UnJsAndroidWebView view) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Example: with no remote value the default 1 is returned, so `useThirdCookie` is
            // true. A remote value of 0 or 2 gives false.
            boolean useThirdCookie = RemoteConfig.getInstance().getInt(null,
                    "cookieThirdPartySwitch", 1) == 1;
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && cookieManager != null) {
                GDTLogger.i(TAG + " setAcceptThirdPartyCookies accept: " + useThirdCookie);
                cookieManager.setAcceptThirdPartyCookies(view, useThirdCookie);
            }
        } catch (Exception e) {
            GDTLogger.e(TAG + " enableThirdPartyCookie exception.", e);
        }
    }

    /**
     * 设置下载拦截
     */
    private void interceptWebviewDownload(final UnJsAndroidWebView view, JSONObject adInfo) {
        // A null view here means the view constructor threw, so there is nothing to attach a
        // listener to.
        if (view == null) {
            GDTLogger.i(TAG + " interceptWebviewDownload view is null");
            return;
        }
        // The first element of the pair decides which listener is installed. The second element is
        // what `startDownload` receives when the switch is on.
        final Pair<Boolean, String> pair = AdDownloadHelper.checkDownloadSwitch(adInfo);
        // Switch off: a listener is installed only when a custom web downloader is registered.
        // Otherwise this class sets no download listener at all.
        if (!pair.first) {
            if (DownloadConfigManager.getInstance().hasCustomWebDownloader()) {
                GDTLogger.i(TAG + "web custom download: hadSetCustomWebDownloader");
                view.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        GDTLogger.i(TAG + "web custom download: onDownloadStart : url = " + url);
                        // When `showDownloadDialog` returns false, no dialog handled the request,
                        // so the file is downloaded directly with the page's own url and headers.
                        if (!AdDownloadHelper.showDownloadDialog(view, url, userAgent, contentDisposition, mimetype, contentLength)) {
                            GDTLogger.i(TAG + "web custom download: no dialog");
                            AdDownloadHelper.downloadFile(view, url, userAgent, contentDisposition, mimetype, contentLength);
                        }
                    }
                });
            }
            GDTLogger.d(TAG + " interceptWebviewDownload switch close");
            return;
        }

        // Switch on: every download request from the page starts the ad's own download from
        // `pair.second`, and the page's url is ignored. While a download is in progress, further
        // requests are dropped, so repeated clicks don't start a second download.
        view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (!AdDownloadHelper.isDownloadInProgress()) {
                    AdDownloadHelper.startDownload(pair.second);
                }
            }
        });
    }

    /**
     * Set InnerWebView Listener
     *
     * @param listener listener
     */
    @Override
    public void setInnerWebViewListener(InnerWebViewListener listener) {
        // Both clients receive the same listener, so page-loading and chrome events reach one
        // receiver.
        this.innerWebViewClient.setInnerWebViewListener(listener);
        this.innerWebChromeClient.setInnerWebViewListener(listener);
    }

    /**
     * Destroy safely
     */
    @Override
    public void destroySafely() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.destroy();
    }

    /**
     * Get android WebView
     *
     * @return android webview
     */
    @Override
    public View getView() {
        // Returns null when the view constructor threw, so a caller adding this to a layout must
        // check for that.
        return this.view;
    }

    /**
     * Set user agent
     *
     * @param userAgent user agent
     */
    @Override
    public void setUserAgent(String userAgent) {

    }

    /**
     * Load url
     *
     * @param url url
     */
    @Override
    public void loadUrl(String url) {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.loadUrl(url);
    }

    /**
     * Load data
     *
     * @param data data
     * @param mimeType mimeType
     * @param encoding encoding
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.loadData(data, mimeType, encoding);
    }

    /**
     * Load data wit base url
     *
     * @param baseUrl base url
     * @param data data
     * @param mimeType mimeType
     * @param encoding encoding
     * @param historyUrl history url
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Get UnJsBridge
     *
     * @return UnJsBridge
     */
    @Override
    public UnJsBridge getBridge() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return null;
        }
        return this.view.getBridge();
    }

    /**
     * Get TangramWebBridge
     *
     * @return TangramWebBridge
     */
    @Override
    public TangramWebBridge getTangramBridge() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return null;
        }
        return this.view.getTangramBridge();
    }

    /**
     * Can go back
     *
     * @return Whether go back
     */
    @Override
    public boolean canGoBack() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return false;
        }
        return this.view.canGoBack();
    }

    /**
     * Go back
     */
    @Override
    public void goBack() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.goBack();
    }

    /**
     * Can go forward
     *
     * @return whether can go forward
     */
    @Override
    public boolean canGoForward() {
        // Unlike the methods above, this returns false without logging when there is no view.
        return view != null && this.view.canGoForward();
    }

    /**
     * go forward
     */
    @Override
    public void goForward() {
        // Does nothing and logs nothing when there is no view.
        if (view != null) {
            this.view.goForward();
        }
    }


    /**
     * Resume time
     */
    @Override
    public void resumeTimers() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.resumeTimers();
    }

    /**
     * Pause timer
     */
    @Override
    public void pauseTimers() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        this.view.pauseTimers();
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> valueCallback) {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        // The script runs only on KitKat and newer. Otherwise it is not run, and
        // valueCallback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, valueCallback);
        } else {
            GDTLogger.i(TAG + "VERSION < 19, not support evaluateJavascript");
        }
    }

    /**
     * Add js interface
     *
     * @param object object
     * @param name   name
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // With no view the interface is silently not added, so the page will not see `name`.
        if (view != null) {
            view.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void reload() {
        if (null == view) {
            GDTLogger.i(TAG + "Android WebView init Error , view is null");
            return;
        }
        view.reload();
    }

    @Override
    public String getUserAgent() {
        // Returns null in both cases: when there is no view, and when the view has no settings.
        if (null != view && null != view.getSettings()) {
            return view.getSettings().getUserAgentString();
        }
        return null;
    }

    @Override
    public void stopLoading() {
        // Silent when there is no view, unlike the logging checks in most other methods.
        if (null == view) {
            return;
        }
        view.stopLoading();
    }

    @Override
    public int getScrollY() {
        // With no view this returns 0, which cannot be told apart from a page scrolled to the top.
        if (view != null) {
            return view.getScrollY();
        }
        return 0;
    }
}
