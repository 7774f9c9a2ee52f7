/*
 * Adapts a web view wrapper from the TBS smart accelerator to the inner web view and JS-bridge
 * interfaces used for ad pages. The constructor builds the view client, chrome client and both
 * bridges, then configures the view in a fixed order: third-party cookies, a visibility listener
 * that tells page scripts when the page is shown or hidden, the settings in init, and finally a
 * download listener chosen from the ad data. Most public methods return early with a default when
 * the wrapper is null; otherwise they delegate to it. destroySafely tears the view down once and
 * records that in a flag.
 */
package com.qq.e.comm.plugin.webview.inner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.AdDownloadHelper;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.config.RemoteConfig;
import com.qq.e.comm.plugin.ad.AdContext;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.MediaUtils;
import com.qq.e.comm.plugin.util.DownloadConfigManager;
import com.qq.e.comm.plugin.webview.bridge.JsEvent;
import com.qq.e.comm.plugin.webview.tangram.TangramWebBridge;
import com.qq.e.comm.plugin.webview.unjs.IUnJsWebView;
import com.qq.e.comm.plugin.webview.unjs.UnJsBridge;
import com.qq.e.comm.plugin.webview.unjs.UnJsX5WebChromeClient;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.mtt.tbs.smartaccelerator.IX5WebSettingsExtension;
import com.tencent.mtt.tbs.smartaccelerator.IX5WebViewWrapper;
import com.tencent.mtt.tbs.smartaccelerator.OnVisibilityChangedListener;
import com.tencent.mtt.tbs.smartaccelerator.TbsSmartAcceleratorManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves both as the landing-page view (IInnerWebViewExt) and as the host the UnJsBridge and
 * TangramWebBridge talk to, so both bridges receive this adapter rather than the raw wrapper.
 */
public class InnerX5WebViewExtAdapterWithAccelerator implements IInnerWebViewExt, IUnJsWebView {

    private static final String TAG = "InnerX5WebViewExtAdapter";
    /**
     * Assigned once in the constructor from the accelerator's provider; every load, navigation and
     * settings call goes through it.
     */
    private final IX5WebViewWrapper mX5WebViewWrapper;
    private final InnerX5WebViewClient mInnerWebViewClient;
    private final InnerX5WebChromeClient mInnerWebChromeClient;
    /**
     * Read by loadUrl for "mqq_landing_page" and by interceptWebviewDownload to decide how
     * downloads are handled.
     */
    private final JSONObject mAdInfo;
    private final TangramWebBridge mTangramBridge;
    final UnJsBridge mBridge;
    final Context mContext;
    /**
     * Set only by destroySafely, so that repeat calls do nothing; no other method checks it.
     */
    private boolean isWebViewDestroyed;

    /**
     * The bridge must exist before init runs, because init hands mBridge to the chrome client.
     */
    public InnerX5WebViewExtAdapterWithAccelerator(Context context, final JSONObject adInfo, AdContext adContext) {
        mContext = context;
        mAdInfo = adInfo;

        this.mInnerWebViewClient = new InnerX5WebViewClient();
        this.mInnerWebViewClient.setAdData(adInfo);
        this.mInnerWebViewClient.setPassThroughData(adContext);
        mInnerWebChromeClient = new InnerX5WebChromeClient();
        mX5WebViewWrapper = TbsSmartAcceleratorManager.getTbsWebViewProvider().getWebView(context);
        mBridge = new UnJsBridge(this, adInfo);
        mTangramBridge = new TangramWebBridge(this);
        // The client gets only a weak reference to the wrapper, so holding the client does not by
        // itself keep the view alive.
        mInnerWebViewClient.setWebViewWeakReferenceNew(new WeakReference<IX5WebViewWrapper>(mX5WebViewWrapper));
        enableThirdPartyCookie(mX5WebViewWrapper);
        mX5WebViewWrapper.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(View view, int visibility) {
                // Any visibility other than VISIBLE, whether INVISIBLE or GONE, is reported to the
                // page as onPageHidden; both events carry an empty payload.
                if (visibility == View.VISIBLE) {
                    mBridge.fireJSEvent(new JsEvent("onPageShown", ""));
                } else {
                    mBridge.fireJSEvent(new JsEvent("onPageHidden", ""));
                }
            }
        });
        init(mInnerWebViewClient, mInnerWebChromeClient);
        // After init, whose empty download listener would otherwise replace the intercepting one.
        interceptWebviewDownload(mX5WebViewWrapper, adInfo);
    }

    /**
     * Both clients are already installed by init, so a listener set later still receives page-load
     * callbacks from the view client and chrome callbacks from the chrome client.
     */
    @Override
    public void setInnerWebViewListener(InnerWebViewListener listener) {
        mInnerWebViewClient.setInnerWebViewListener(listener);
        mInnerWebChromeClient.setInnerWebViewListener(listener);
    }

    /**
     * Teardown order matters: blank the page, detach the view from its parent, clear its children,
     * then destroy it. The flag is set only after destroy returns, so if an earlier step throws, a
     * later call runs the whole sequence again.
     */
    @Override
    public void destroySafely() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        if (isWebViewDestroyed) {
            return;
        }

        // Goes through this class's loadUrl, so the preload header lookup also runs for the blank
        // page.
        loadUrl("about:blank");
        ViewParent vp = mX5WebViewWrapper.getWrapperView().getParent();
        if (vp != null && vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(mX5WebViewWrapper.getWrapperView());
        }
        mX5WebViewWrapper.getWrapperView().removeAllViews();
        mX5WebViewWrapper.destroy();
        isWebViewDestroyed = true;
    }

    /**
     * All setup runs in one try block, so a Throwable at any step is logged and every setting
     * after that step stays at its default.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(WebViewClient client, UnJsX5WebChromeClient webChromeClient) {
        try {
            final IX5WebSettingsExtension settings = mX5WebViewWrapper.getSettings();
            String userAgent = settings.getUserAgentString();
            // A null user agent becomes "", so the result then starts with the suffix, e.g. "
            // GDTMobSDK/<sdk>.<plugin>", before processUserAgent gets it.
            String originUA = userAgent == null ? "" : userAgent;
            // For an original agent "UA" the string built here is "UA GDTMobSDK/" + SDK version +
            // "." + plugin version. AdDownloadHelper.processUserAgent may change it further, and
            // getUserAgent returns whatever is stored.
            settings.setUserAgentString(AdDownloadHelper.processUserAgent(new StringBuilder(originUA).append(" GDTMobSDK/").append(SDKStatus.getSDKVersion()).append(".").append(GDTADManager.getInstance().getPM().getPluginVersion()).toString()));

            // This setting only exists from API 17 (JELLY_BEAN_MR1), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }

            settings.setJavaScriptEnabled(true);

            AdDownloadHelper.applyWebSettings(settings);
            settings.setTextZoom(100);
            if (client != null) {
                mX5WebViewWrapper.setWebViewClient(client);
                // The tangram bridge is attached only when the client is an InnerX5WebViewClient
                // and the feature switch is on.
                if (client instanceof InnerX5WebViewClient && FeatureSwitch.isEnabled("tangram_scheme_handler", 1, 1)) {
                    ((InnerX5WebViewClient) client).setTangramBridge(mTangramBridge);
                }
            }
            // The constructor always passes a non-null chrome client, so the fallback client is
            // built only when init is called with null.
            if (webChromeClient != null) {
                webChromeClient.setBridge(mBridge);
                mX5WebViewWrapper.setWebChromeClient(webChromeClient);
            } else {
                UnJsX5WebChromeClient basicWebChromeClient = new UnJsX5WebChromeClient();
                basicWebChromeClient.setBridge(mBridge);
                mX5WebViewWrapper.setWebChromeClient(basicWebChromeClient);
            }

            // Clears anything registered under these three interface names before any page is
            // loaded.
            mX5WebViewWrapper.removeJavascriptInterface("searchBoxJavaBridge_");
            mX5WebViewWrapper.removeJavascriptInterface("accessibility");
            mX5WebViewWrapper.removeJavascriptInterface("accessibilityTraversal");
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            mX5WebViewWrapper.setInitialScale(100);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // The cache directory is taken from the wrapper view's context;
            // AdDownloadHelper.applyCacheSettings runs next, before the app cache path, size and
            // mode are set.
            String cachePath = MediaUtils.getWebCacheDir(mX5WebViewWrapper.getWrapperView().getContext()).getAbsolutePath();
            AdDownloadHelper.applyCacheSettings(settings);
            settings.setAppCachePath(cachePath);
            // 8 * 1024 * 1024 = 8,388,608 bytes, i.e. 8 MiB of app cache.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAppCacheEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDomStorageEnabled(true);
            settings.setSupportMultipleWindows(false);
            settings.setSaveFormData(false);
            // Created if missing; the same directory serves as both the web database path and the
            // geolocation database path.
            File geolocationFile = MediaUtils.getWebDatabaseDir(mX5WebViewWrapper.getWrapperView().getContext());
            if (!geolocationFile.exists()) {
                geolocationFile.mkdirs();
            }
            String geolocationPath = geolocationFile.getAbsolutePath();
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(geolocationPath);
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(geolocationPath);
            // This no-op listener drops page-started downloads. interceptWebviewDownload, called
            // after init, replaces it only when interception is on or a custom web downloader is
            // configured.
            mX5WebViewWrapper.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                }
            });
        } catch (Throwable e) {
            GDTLogger.e("X5WebView set up failed !", e);
        }

    }

    @Override
    public View getView() {
        return mX5WebViewWrapper.getWrapperView();
    }

    /**
     * Sends a header map on every load. The map stays empty unless the ad has a non-empty
     * "mqq_landing_page" and a preloader is available, in which case the preloader receives the
     * map and that page and may fill in headers, whatever URL is being loaded.
     */
    @Override
    public void loadUrl(String url) {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        final String mqqLandingPage = com.qq.e.comm.plugin.util.AdJsonUtil.getString(mAdInfo, "mqq_landing_page");
        if (!TextUtils.isEmpty(mqqLandingPage)) {
            if (TbsSmartAcceleratorManager.getTbsSmartPreLoader() != null) {
                TbsSmartAcceleratorManager.getTbsSmartPreLoader().setPreloadUrlHeader(headers, mqqLandingPage);
            }
        }
        mX5WebViewWrapper.loadUrl(url, headers);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        mX5WebViewWrapper.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        mX5WebViewWrapper.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Unlike getView, returns null instead of throwing when there is no wrapper.
     */
    @Override
    public View getWebView() {
        return mX5WebViewWrapper == null ? null : mX5WebViewWrapper.getWrapperView();
    }

    /**
     * When there is no wrapper, returns null even though the bridge object itself exists.
     */
    @Override
    public UnJsBridge getBridge() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return null;
        }
        return mBridge;
    }

    @Override
    public TangramWebBridge getTangramBridge() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return null;
        }
        return mTangramBridge;
    }

    @Override
    public boolean canGoBack() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return false;
        }
        return mX5WebViewWrapper.canGoBack();
    }

    @Override
    public void goBack() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        mX5WebViewWrapper.goBack();
    }

    @Override
    public void resumeTimers() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        mX5WebViewWrapper.resumeTimers();
    }

    @Override
    public void pauseTimers() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        mX5WebViewWrapper.pauseTimers();
    }

    /**
     * An X5 callback is passed through as is. Any other callback is wrapped in one that forwards
     * the value, and a null callback gives a wrapper that drops the result. Throwables from the
     * engine are logged, not rethrown.
     */
    @Override
    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        try {
            if (callback instanceof com.tencent.smtt.sdk.ValueCallback) {
                mX5WebViewWrapper.evaluateJavascript(script, (com.tencent.smtt.sdk.ValueCallback) callback);
            } else {
                mX5WebViewWrapper.evaluateJavascript(script, new com.tencent.smtt.sdk.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (callback != null) {
                            callback.onReceiveValue(value);
                        }
                    }
                });
            }
        } catch (Throwable e) {

            GDTLogger.e("evaluateJavascript throwable", e);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (mX5WebViewWrapper != null) {
            mX5WebViewWrapper.addJavascriptInterface(object, name);
        }
    }

    @Override
    public boolean canGoForward() {
        return mX5WebViewWrapper != null && mX5WebViewWrapper.canGoForward();
    }

    @Override
    public void goForward() {
        if (mX5WebViewWrapper != null) {
            mX5WebViewWrapper.goForward();
        }
    }

    @Override
    public void reload() {
        if (mX5WebViewWrapper == null) {
            GDTLogger.d(TAG + " x5 view is null");
            return;
        }
        mX5WebViewWrapper.reload();
    }

    @Override
    public void setUserAgent(String userAgent) {

    }

    /**
     * Reads the agent stored in settings, which after init includes the SDK suffix.
     */
    @Override
    public String getUserAgent() {
        if (mX5WebViewWrapper != null && mX5WebViewWrapper.getSettings() != null) {
            return mX5WebViewWrapper.getSettings().getUserAgentString();
        }
        return null;
    }

    @Override
    public void stopLoading() {
        if (mX5WebViewWrapper != null) {
            mX5WebViewWrapper.stopLoading();
        }
    }

    @Override
    public int getScrollY() {
        // Returns 0 when there is no wrapper.
        return mX5WebViewWrapper != null ? mX5WebViewWrapper.getWebScrollY() : 0;
    }

    /**
     * Runs the script with no callback, so its result is discarded.
     */
    @Override
    public void evaluateJavaScript(String jsStr) {
        evaluateJavascript(jsStr, null);
    }

    /**
     * The setting is applied only on API 21 (LOLLIPOP) or later, with a non-null view and cookie
     * manager. Only an Exception is caught, not an Error.
     */
    private void enableThirdPartyCookie(IX5WebViewWrapper x5Webview) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            int switchValue = remoteConfig.getInt(null, "cookieThirdPartySwitch", 1);
            // Third-party cookies are accepted only when the remote value is exactly 1 (the
            // default when unset); 0 or 2, for example, both give false.
            boolean accept = 1 == switchValue ? true : false;
            if (null != x5Webview && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null != cookieManager) {
                    GDTLogger.d("InnerX5WebViewExtAdapter setAcceptThirdPartyCookies accept: " + accept);
                    x5Webview.setAcceptThirdPartyCookies(cookieManager, accept);
                }
            }
        } catch (Exception e) {
            GDTLogger.e("InnerX5WebViewExtAdapter enableThirdPartyCookie exception." , e);
        }
    }

    /**
     * Picks one of three download behaviours from the ad data. When the helper's pair says to
     * intercept, downloads go to AdDownloadHelper.handleInterceptedDownload. Otherwise, if a
     * custom web downloader is configured, downloads go through a dialog or a direct start. In any
     * other case init's no-op listener stays.
     */
    private void interceptWebviewDownload(IX5WebViewWrapper view, JSONObject adInfo) {
        if (null == view) {
            GDTLogger.d("InnerX5WebViewExtAdapter interceptWebviewDownload view is null");
            return;
        }
        final Pair<Boolean, String> pair = AdDownloadHelper.getDownloadInterceptInfo(adInfo);
        if (pair.first) {
            //monitor download event
            view.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Each download start is handed on only while the helper reports no download
                    // as handled yet. The pair's second value is passed as the title, and the URL
                    // and other arguments are ignored.
                    if (!AdDownloadHelper.isDownloadHandled()) {
                        final String title = pair.second;
                        AdDownloadHelper.handleInterceptedDownload(title);
                    }
                }
            });
        } else {
            if (DownloadConfigManager.getInstance().hasCustomWebDownloader()) {
                GDTLogger.i("web custom download: hadSetCustomWebDownloader");
                view.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        GDTLogger.i("web custom download: onDownloadStart : url = " + url);
                        // A direct download starts only when showWebDownloadDialog returns false;
                        // when it returns true, the download is left to the dialog.
                        if (!AdDownloadHelper.showWebDownloadDialog(view.getView(), url, userAgent, contentDisposition, mimetype, contentLength)) {
                            GDTLogger.i("web custom download: no dialog");
                            AdDownloadHelper.startWebDownload(view.getView(), url, userAgent, contentDisposition, mimetype, contentLength);
                        }
                    }
                });
            }

            // Logged whenever interception is off, including the case where the custom downloader
            // listener was just installed.
            GDTLogger.d("InnerX5WebViewExtAdapter interceptWebviewDownload switch close");
        }
    }
}
