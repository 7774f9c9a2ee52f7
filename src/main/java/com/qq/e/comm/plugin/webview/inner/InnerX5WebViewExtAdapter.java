/*
 * Adapts the X5 `UnJsX5WebView` to the same `IInnerWebViewExt` interface. Construction follows the
 * same order: both clients are built with the ad data and pass-through context, then the view,
 * then the weak reference, the cookie switch and the download listener. Here it is not wrapped in
 * a try block, so a failure while building the view reaches the caller. The ad info is kept so
 * that `loadUrl` can add smart-preload headers for the ad's landing page. `evaluateJavascript`
 * converts Android callbacks to X5 ones, and `getScrollY` reads the X5 web scroll offset.
 */
package com.qq.e.comm.plugin.webview.inner;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;

import com.qq.e.comm.plugin.AdDownloadHelper;
import com.qq.e.comm.plugin.config.RemoteConfig;
import com.qq.e.comm.plugin.data.AdContext;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.DownloadConfigManager;
import com.qq.e.comm.plugin.webview.X5FeatureSwitch;
import com.qq.e.comm.plugin.webview.bridge.TangramWebBridge;
import com.qq.e.comm.plugin.webview.unjs.UnJsBridge;
import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebView;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.mtt.tbs.smartaccelerator.TbsSmartAcceleratorManager;
import com.tencent.smtt.sdk.CookieManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * {@link IInnerWebViewExt} 的实现
 */
public class InnerX5WebViewExtAdapter implements IInnerWebViewExt {
    final private static String TAG = "InnerX5WebViewExtAdapter";

    /**
     * Read by `loadUrl` to find the "mqq_landing_page" value that enables preload headers. May be
     * null, and `loadUrl` checks for that.
     */
    private final JSONObject mAdInfo;
    /**
     * x5内核实现的 webView 需要的 WebViewClient
     */
    private final InnerX5WebViewClient innerWebViewClient;

    /**
     * x5内核实现的 webView 需要的 WebChromeClient
     */
    private final InnerX5WebChromeClient innerWebChromeClient;

    /**
     * view
     */
    private final UnJsX5WebView view;

    /**
     * 构造，需要 context
     *
     * @param context context
     */
    public InnerX5WebViewExtAdapter(Context context, JSONObject adInfo, AdContext passThroughData, InnerWebViewScrollListener scrollListener) {
        mAdInfo = adInfo;
        // 构建 webView client
        innerWebViewClient = new InnerX5WebViewClient();
        // Set before the view is built, so the client already carries the ad data when the view
        // constructor receives it.
        innerWebViewClient.setAdData(mAdInfo);
        innerWebViewClient.setPassThroughData(passThroughData);
        // 构建 webChrome client
        innerWebChromeClient = new InnerX5WebChromeClient();
        // 构建 X5 webView
        view = new UnJsX5WebView(context, innerWebViewClient, innerWebChromeClient, adInfo, scrollListener);
        // 设置 WeakReference
        innerWebViewClient.setWebViewWeakReference(new WeakReference<IInnerWebView>(view));
        // Cookie
        enableThirdPartyCookie(view);
        // intercept
        interceptWebviewDownload(view, adInfo);

        GDTLogger.i(TAG + " InnerX5WebViewExtAdapter init");
    }

    /**
     * Same rule as the Android adapter, but through the X5 `CookieManager`. Only a remote
     * "cookieThirdPartySwitch" of 1, the default, allows third-party cookies. Nothing is set below
     * API 21, and exceptions are logged and swallowed.
     */
    private void enableThirdPartyCookie(UnJsX5WebView view) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            boolean useThirdCookie = RemoteConfig.getInstance().getInt(null,
                    "cookieThirdPartySwitch", 1) == 1;
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && cookieManager != null) {
                GDTLogger.d(TAG + " setAcceptThirdPartyCookies accept: " + useThirdCookie);
                cookieManager.setAcceptThirdPartyCookies(view, useThirdCookie);
            }
        } catch (Exception e) {
            GDTLogger.e(TAG + " enableThirdPartyCookie exception.", e);
        }
    }

    /**
     * 设置下载拦截
     */
    private void interceptWebviewDownload(final UnJsX5WebView view, JSONObject adInfo) {
        if (view == null) {
            GDTLogger.d(TAG + " interceptWebviewDownload view is null");
            return;
        }
        // `pair.first` chooses the listener, and `pair.second` is what `startDownload` gets when
        // the switch is on.
        final Pair<Boolean, String> pair = AdDownloadHelper.checkDownloadSwitch(adInfo);
        // Switch off: a listener is attached only if a custom web downloader is registered.
        // Otherwise the view keeps no listener from this class.
        if (!pair.first) {
            if (DownloadConfigManager.getInstance().hasCustomWebDownloader()) {
                GDTLogger.i(TAG + "web custom download: hadSetCustomWebDownloader");
                view.setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        GDTLogger.i(TAG + "web custom download: onDownloadStart : url = " + url);
                        // A false result means no dialog took the request, so the file is fetched
                        // directly.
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

        // Switch on: each page download request starts the ad's download from `pair.second`
        // instead of the page's url. While one is in progress, further requests are ignored.
        view.setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (!AdDownloadHelper.isDownloadInProgress()) {
                    AdDownloadHelper.startDownload(pair.second);
                }
            }
        });
    }


    /**
     * 设置 listener
     *
     * @param listener listener
     */
    @Override
    public void setInnerWebViewListener(InnerWebViewListener listener) {
        // One listener is shared by both clients, so page and chrome events go to the same
        // receiver.
        this.innerWebViewClient.setInnerWebViewListener(listener);
        this.innerWebChromeClient.setInnerWebViewListener(listener);
    }

    /**
     * 安全销毁{@link IInnerWebViewExt}
     */
    @Override
    public void destroySafely() {
        // `view` is final and assigned from a constructor call, which cannot yield null. Checks
        // like this one therefore never take the early-return branch.
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        this.view.destroy();
    }

    /**
     * 获取 webView {@link View}
     *
     * @return {@link View} view
     */
    @Override
    public View getView() {
        return this.view;
    }

    /**
     * @param userAgent user agent
     */
    @Override
    public void setUserAgent(String userAgent) {

    }

    /**
     * @param url url
     */
    @Override
    public void loadUrl(String url) {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        // Preload headers are used only when all four hold: the ad info exists, smart preload is
        // enabled, X5 is usable and the TBS preloader is available. In any other case the method
        // falls through to a plain load.
        if (mAdInfo != null && X5FeatureSwitch.isSmartPreloadEnabled()
                && X5FeatureSwitch.isX5Usable()
                && TbsSmartAcceleratorManager.getTbsSmartPreLoader() != null) {
            // Starts empty. It is passed with the landing page to `setPreloadUrlHeader` and then
            // sent as extra headers with the url.
            HashMap<String, String> preloadUrlHeaderMap = new HashMap<String, String>();
            String landingPage = AdJsonUtil.getString(mAdInfo, "mqq_landing_page");
            // An empty or missing landing page skips the header path and falls through to the
            // plain load below.
            if (!TextUtils.isEmpty(landingPage)) {
                TbsSmartAcceleratorManager.getTbsSmartPreLoader().setPreloadUrlHeader(
                        preloadUrlHeaderMap, landingPage);
                view.loadUrl(url, preloadUrlHeaderMap);
                return;
            }
        }
        // Plain load, reached when any preload condition fails or there is no landing page.
        this.view.loadUrl(url);
    }

    /**
     * @param data     data,data的编码格式信息要与 encoding 参数相对应
     * @param mimeType mime type
     * @param encoding encoding
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        this.view.loadData(data, mimeType, encoding);
    }

    /**
     * 加载数据
     *
     * @param baseUrl base url
     * @param data data
     * @param mimeType mime type
     * @param encoding 编码，如 "utf-8"
     * @param historyUrl history url
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        this.view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * 获取 JS bridge
     *
     * @return unJs 类型的js bridge
     */
    @Override
    public UnJsBridge getBridge() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return null;
        }
        return view.getBridge();
    }

    /**
     * 获取 Tangram 类型的 JS bridge
     *
     * @return TangramWebBridge
     */
    @Override
    public TangramWebBridge getTangramBridge() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return null;
        }
        return view.getTangramBridge();
    }

    /**
     * 是否可以回退
     *
     * @return 是否可以回退
     */
    @Override
    public boolean canGoBack() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return false;
        }
        return this.view.canGoBack();
    }

    /**
     * 回退
     */
    @Override
    public void goBack() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        this.view.goBack();
    }


    /**
     * 重联webView中的内核setTimer
     */
    @Override
    public void resumeTimers() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        this.view.resumeTimers();
    }

    /**
     * 暂停webView中的内核setTimer
     */
    @Override
    public void pauseTimers() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        this.view.pauseTimers();
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> valueCallback) {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }

        // Anything thrown by the X5 call is logged and swallowed, so the callback is never invoked
        // in that case.
        try {
            // The callback already has the X5 type, so it is passed straight through.
            if (valueCallback instanceof com.tencent.smtt.sdk.ValueCallback) {
                view.evaluateJavascript(script,
                        (com.tencent.smtt.sdk.ValueCallback<String>) valueCallback);
            } else {
                // 将 android 的 callback 包装成 x5 的 callback
                view.evaluateJavascript(script, new com.tencent.smtt.sdk.ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        // A null callback still lets the script run, and its result is simply
                        // dropped.
                        if (null != valueCallback) {
                            valueCallback.onReceiveValue(value);
                        }
                    }
                });
            }
        } catch (Throwable t) {
            GDTLogger.e(TAG + "evaluateJavascript throwable", t);
        }
    }

    /**
     * 添加js接口
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (view != null) {
            view.addJavascriptInterface(object, name);
        }
    }

    @Override
    public boolean canGoForward() {
        // Returns false when there is no view.
        return view != null && view.canGoForward();
    }

    @Override
    public void goForward() {
        if (view != null) {
            view.goForward();
        }
    }

    @Override
    public void reload() {
        if (null == view) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        view.reload();
    }

    @Override
    public String getUserAgent() {
        if (null != view && null != view.getSettings()) {
            return view.getSettings().getUserAgentString();
        }
        return null;
    }

    @Override
    public void stopLoading() {
        if (null == view) {
            return;
        }
        view.stopLoading();
    }

    @Override
    public int getScrollY() {
        // The local variable shadows the field. When the view is an X5 `WebView`, the result comes
        // from `getWebScrollY`, and in any other case it is 0.
        View view = this.view;
        if (view instanceof com.tencent.smtt.sdk.WebView) {
            return ((com.tencent.smtt.sdk.WebView) view).getWebScrollY();
        }
        return 0;
    }
}
