// Stand-in for the GDT ad SDK, not served: PublicApi, only what the project calls: the module
// interfaces one part of the ad SDK offers another.
package com.qq.e.comm.plugin.router;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.qq.e.comm.pi.JsCallback;
import com.qq.e.comm.plugin.context.AdContext;
import com.qq.e.comm.plugin.webview.WebViewBridge;
import com.qq.e.comm.plugin.webview.WebViewParams;
import com.qq.e.comm.plugin.webview.bridge.JsEvent;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;

import org.json.JSONObject;

public interface PublicApi {

    interface WebViewApi extends ModuleApi {
        WebViewBridge buildWebView(Context context, WebViewParams webViewParams);

        IInnerWebViewExt buildInnerWebView(Context context, JSONObject initParams);

        IInnerWebView buildInnerWebView(Context context, JSONObject initParams, AdContext adContext);

        IInnerWebView buildInnerWebView(Context context, JSONObject initParams, AdContext adContext,
                                        InnerWebViewScrollListener listener);

        boolean isX5Loaded();

        void initDefaultHandlers(WebViewBridge webViewBridge);

        void fireJSEvent(IInnerWebView webView, JsEvent jsEvent);

        void addHandler(String jsHandlerType, IInnerWebView webView, String handlerName, Object... objs);

        String handleJs(View view, JSONObject msg, String jsName, JsCallback callback);
    }

    interface DeviceInfoApi extends ModuleApi {
        String getOsVersion();

        String getBuildModel();

        String getQImei36();

        /** The taid and the oaid ticket. */
        Pair<String, String> getTaidAndOaidTicket();
    }
}
