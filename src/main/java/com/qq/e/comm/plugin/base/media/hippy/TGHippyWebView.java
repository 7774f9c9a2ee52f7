/*
 * Wraps an inner web view, built by the WebView module API, in the DKWebView interface and hosts
 * its view as a full-size child of this FrameLayout. The constructor builds the inner view, adds
 * its view and hooks scroll and touch listeners onto it. It also forwards page start, finish,
 * error and URL-override callbacks to the registered DKWebViewEventListener. Every other call is
 * delegated and does nothing when building returned null. The same AdContext instance given to the
 * builder holds the "launchMode" and "needInterceptOnFirstJump" values: the feature switch seeds
 * them, the first touch-down clears the intercept flag, and setLaunchMode overwrites the mode.
 */
package com.qq.e.comm.plugin.base.media.hippy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.base.ad.model.AdModelManager;
import com.qq.e.comm.plugin.config.FeatureSwitch;
import com.qq.e.comm.plugin.passthrough.AdContext;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewListener;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.webview.DKWebView;
import com.tencent.ams.dsdk.view.webview.DKWebViewLaunchMode;

public class TGHippyWebView extends FrameLayout implements DKWebView {

    private final static String TAG = "TGHippyWebView";

    private IInnerWebView innerWebView = null;//包装webview后续的相关操作，都通过IInnerWebView操作
    AdContext mWebPassThroughData;
    //webview回调监听
    DKWebViewEventListener mListener;
    com.qq.e.comm.plugin.base.media.hippy.OnScrollChangeListener mScrollChangeListener;
    OnTouchDownListener mOnTouchDownListener;
    /**
     * Boxed on purpose: null means setIsWebViewScrollEnabled was never called, and then the touch
     * handler leaves parent interception alone.
     */
    Boolean mIsWebViewScrollEnabledBoolean;
    /**
     * Set once on the first ACTION_DOWN while the launch-mode switch is on and never reset, so the
     * intercept flag is cleared at most once per instance.
     */
    boolean mHasUserTouched = false;

    private InnerWebViewScrollListener mInnerWebViewScrollListener;

    public TGHippyWebView(Context context) {
        this(context, null);
    }

    public TGHippyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TGHippyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }


    private void initWebView() {

        // Must exist before buildInnerWebView, which receives this same object, so later writes to
        // its data go through the reference the inner view was built with.
        mWebPassThroughData = new AdContext();
        //滑动监听
        mInnerWebViewScrollListener = new InnerWebViewScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mScrollChangeListener != null) {
                    mScrollChangeListener.onScrollChange(l, t, oldl, oldt);
                }
            }
        };
        PublicApi.WebViewApi webViewApi = PublicApiHelper.getModuleApi(PublicApi.WebViewApi.class);
        innerWebView = webViewApi.buildInnerWebView(getContext(), AdModelManager.getInstance().getModel(), mWebPassThroughData, mInnerWebViewScrollListener);
        GDTLogger.i(TAG + " innerWebView = " + innerWebView);
        // With no inner web view, nothing is added or wired. Every public method then does
        // nothing, getUserAgent returns null, and canGoBack and canGoForward return false.
        if (innerWebView == null) {
            return;
        }
        View view = innerWebView.getView();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // When the switch is on, the first navigation starts out intercepted and the mode
            // defaults to launch-with-confirmation. When it is off, neither key is written here.
            if(isLaunchModeSwitchOn()){
                AdJsonUtil.put(mWebPassThroughData.getData(), "needInterceptOnFirstJump", true);
                AdJsonUtil.put(mWebPassThroughData.getData(), "launchMode", DKWebViewLaunchMode.LAUNCH_WITH_CONFIRMATION);
            } else {
                GDTLogger.i(TAG + "[initWebView] isLaunchModeSwitch is off");
            }
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    GDTLogger.d(TAG + " onTouch event："+ motionEvent.toString());
                    // requestDisallowInterceptTouchEvent on the web view reaches its ancestors.
                    // true keeps an enclosing scroller from taking the gesture, and false lets it
                    // intercept. The value is applied on every event, not once.
                    if (view instanceof ViewGroup) {
                        if (mIsWebViewScrollEnabledBoolean != null) {
                            ((ViewGroup) view).requestDisallowInterceptTouchEvent(mIsWebViewScrollEnabledBoolean);
                            GDTLogger.i(TAG + " set requestDisallowInterceptTouchEvent mIsWebViewScrollEnabled："+ mIsWebViewScrollEnabledBoolean);
                        }
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mOnTouchDownListener != null) {
                            mOnTouchDownListener.onTouchDown(motionEvent.getX(), motionEvent.getY());
                        }
                        // Only the first touch-down with the switch on gets past this check. Later
                        // presses, or any press with the switch off, just log.
                        if (!isLaunchModeSwitchOn() || mHasUserTouched) {
                            GDTLogger.i(TAG + " isLaunchModeSwitchOn is false or mHasUserTouched is true");
                        } else {
                            GDTLogger.i(TAG + " set mHasUserTouched to true and set NEED_INTERCEPT_ON_FIRST_JUMP as false");
                            mHasUserTouched = true;
                            AdJsonUtil.put(mWebPassThroughData.getData(), "needInterceptOnFirstJump", false);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the web view still scrolls
                    // and clicks normally.
                    return false;
                }
            });

        }
        // Only the four page callbacks below reach mListener. The rest are empty, and
        // onShowFileChooser returns false.
        innerWebView.setInnerWebViewListener(new InnerWebViewListener() {

            @Override
            public void onProgressChanged(int newProgress) {

            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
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
                GDTLogger.i(TAG + "onReceivedError, description: " + description +
                        ", error: " + errorCode);
                if (mListener != null) {
                    mListener.onReceivedError(errorCode, description);
                }
            }

            @Override
            public void onOverrideUrlLoading(String url) {
                // The inner callback has no return value, so whatever shouldOverrideUrlLoading
                // returns on mListener is ignored here.
                GDTLogger.i(TAG + "shouldOverrideUrlLoading, url: " + url);
                if (mListener != null) {
                    mListener.shouldOverrideUrlLoading(url);
                }
            }

            @Override
            public void onLoadSuccess(String url) {

            }

            @Override
            public void onLoadError(String currentUrl, int errorCode, String errorDesc) {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReceivedHttpError(int statusCode, String url) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, Intent intent) {

            }

            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
                return false;
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        if (innerWebView != null) {
            innerWebView.loadUrl(url);
        }
    }

    @Override
    public View getDKWebView() {
        // Returns this wrapper, not the inner view, so hosts add the FrameLayout with its touch
        // and scroll hooks already in place.
        return this;
    }

    /**
     * Does nothing. The user agent always comes from the inner web view.
     */
    @Override
    public void setUserAgent(String userAgent) {
    }

    @Override
    public String getUserAgent() {
        // null either when there is no inner web view or when the inner view itself returns null.
        return innerWebView != null ? innerWebView.getUserAgent() : null;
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
    public void evaluateJavaScript(String script, ValueCallback<String> cb) {
        // Passes cb straight through. With no inner web view, cb is never invoked, so callers
        // should not wait on it.
        if (innerWebView != null) {
            innerWebView.evaluateJavascript(script, cb);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (innerWebView != null) {
            innerWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void registerWebViewEventListener(DKWebViewEventListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one. There is no
        // unregister, and only onDestroy clears it.
        mListener = listener;
    }

    @Override
    public void registerOnScrollChangedListener(com.qq.e.comm.plugin.base.media.hippy.OnScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    @Override
    public void unRegisterOnScrollChangedListener(com.qq.e.comm.plugin.base.media.hippy.OnScrollChangeListener listener) {
        // Clears the listener whatever argument is passed, even one that was never registered.
        mScrollChangeListener = null;
    }

    @Override
    public void registerOnTouchDownListener(OnTouchDownListener listener) {
        mOnTouchDownListener = listener;
    }

    @Override
    public void unRegisterOnTouchDownListener(OnTouchDownListener listener) {
        // Like the scroll unregister, this ignores the argument and always clears.
        mOnTouchDownListener = null;
    }

    @Override
    public void onDestroy() {
        if (innerWebView != null) {
            // The callback is detached before destroySafely, so callbacks fired during teardown
            // find no listener. The scroll and touch-down listeners stay set.
            innerWebView.setInnerWebViewListener(null);
            innerWebView.destroySafely();
        }
        mListener = null;
    }

    @Override
    public void setIsWebViewScrollEnabled(boolean isWebViewScrollEnabled) {
        GDTLogger.e(TAG + " front trigger setIsWebViewScrollEnabled = " + isWebViewScrollEnabled);
        // Takes effect from the next touch event. Events already being handled keep the old value.
        mIsWebViewScrollEnabledBoolean = isWebViewScrollEnabled;
    }

    @Override
    public void setLaunchMode(int launchMode) {
        if(mWebPassThroughData == null) {
            GDTLogger.e(TAG + " [setLaunchMode] mWebPassThroughData is null");
            return;
        }
        // Overwrites the mode seeded in initWebView, even when the feature switch is off.
        // needInterceptOnFirstJump is not changed here.
        AdJsonUtil.put(mWebPassThroughData.getData(), "launchMode", launchMode);
    }

    /**
     * Read again on each call, not cached. So initWebView and the touch handler can see different
     * results if the switch changes between them.
     */
    static boolean isLaunchModeSwitchOn() {
        return FeatureSwitch.isEnabled("dynamicRewardSupportLaunchMode", 1, 1);
    }
}
