/*
 * Exposes the web-view module through one presenter, which registers itself as the
 * PublicApi.WebViewApi implementation in the map from getModuleApi. Build calls go straight to
 * WebViewBuilder or InnerWebViewBuilder. Handler setup and JS event dispatch go through the bridge
 * of an IInnerWebViewExt, and views of any other type, or with a null bridge, are skipped without
 * error. handleJs keeps a cached TangramJsBridge along with the msg and callback it was built
 * with, so repeated calls with the same objects and view reuse one bridge. The presenter is a
 * single static instance, so every caller shares that cache.
 */
package com.qq.e.comm.plugin.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.pi.JsCallback;
import com.qq.e.comm.plugin.base.ad.clickcomponent.listener.ClickListener;
import com.qq.e.comm.plugin.base.ad.model.AdInfo2;
import com.qq.e.comm.plugin.base.widget.AdWidget;
import com.qq.e.comm.plugin.context.AdContext;
import com.qq.e.comm.plugin.stat.StatEventParams;
import com.qq.e.comm.plugin.stat.StatReport;
import com.qq.e.comm.plugin.webview.handler.ActivityJsHandler;
import com.qq.e.comm.plugin.webview.handler.AdClickJsHandler;
import com.qq.e.comm.plugin.webview.handler.ClickJsHandler;
import com.qq.e.comm.plugin.webview.handler.CloseJsHandler;
import com.qq.e.comm.plugin.webview.handler.DefaultJsHandler;
import com.qq.e.comm.plugin.webview.handler.JsHandler;
import com.qq.e.comm.plugin.webview.handler.LoadJsHandler;
import com.qq.e.comm.plugin.webview.handler.ReportJsHandler;
import com.qq.e.comm.plugin.webview.handler.RouteJsHandler;
import com.qq.e.comm.plugin.webview.handler.ShareJsHandler;
import com.qq.e.comm.plugin.webview.handler.TangramJsBridge;
import com.qq.e.comm.plugin.webview.WebViewParams;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.WebViewBridge;
import com.qq.e.comm.plugin.webview.bridge.JsEvent;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.IInnerWebViewExt;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewBuilder;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewScrollListener;
import com.qq.e.comm.plugin.webview.JsHandlerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebViewRouterHelper {
    /**
     * Created when WebViewRouterHelper is initialised; the bridge cache fields below belong to
     * this one instance and are shared by everyone who reaches the presenter through it.
     */
    static WebViewPresenter presenter = new WebViewPresenter();

    private static final class WebViewPresenter extends BasePresenter implements PublicApi.WebViewApi {

        /**
         * Bridge from the last handleJs call that had to build one; it is replaced whenever the
         * view, msg or callback differs from the previous call.
         */
        private TangramJsBridge tangramJsBridge;
        /**
         * The msg and callback the cached bridge was built with; handleJs compares them by
         * reference, so an equal but distinct JSONObject still forces a rebuild.
         */
        private JSONObject tangramJsMsg;
        private JsCallback tangramJsCallback;

        @Override
        public Map<Class<? extends ModuleApi>, ModuleApi> getModuleApi() {
            // The map has exactly one entry, the WebViewApi class mapped to this presenter.
            Map<Class<? extends ModuleApi>, ModuleApi> apiMap = new HashMap<Class<? extends ModuleApi>, ModuleApi>();
            apiMap.put(PublicApi.WebViewApi.class, this);
            return apiMap;
        }

        @Override
        public WebViewBridge buildWebView(Context context, WebViewParams webViewParams) {
            return new WebViewBuilder(context, webViewParams).build();
        }

        @Override
        public IInnerWebViewExt buildInnerWebView(Context context, JSONObject initParams) {
            return new InnerWebViewBuilder(context, initParams).build();
        }

        @Override
        public IInnerWebView buildInnerWebView(Context context, JSONObject initParams, AdContext adContext) {
            return new InnerWebViewBuilder(context, initParams, adContext).build();
        }

        @Override
        public IInnerWebView buildInnerWebView(
                Context context, JSONObject initParams,
                AdContext adContext, InnerWebViewScrollListener listener) {
            return new InnerWebViewBuilder(context, initParams, adContext, listener).build();
        }

        @Override
        public boolean isX5Loaded() {
            return WebViewBuilder.isX5Loaded();
        }

        @Override
        public void initDefaultHandlers(WebViewBridge webViewBridge) {
            // A null bridge is treated as a no-op rather than an error.
            if (webViewBridge == null) {
                return;
            }
            // The six shared singleton handlers are collected and passed to addHandlers in one
            // batch, in the order listed here.
            List<JsHandler> handlers = new ArrayList<JsHandler>();
            handlers.add(DefaultJsHandler.getInstance());
            handlers.add(CloseJsHandler.getInstance());
            handlers.add(RouteJsHandler.getInstance());
            handlers.add(ShareJsHandler.getInstance());
            handlers.add(LoadJsHandler.getInstance());
            handlers.add(ReportJsHandler.getInstance());
            webViewBridge.addHandlers(handlers);
        }

        @Override
        public void fireJSEvent(IInnerWebView webView, JsEvent jsEvent) {
            if (webView == null) {
                return;
            }
            // Only IInnerWebViewExt exposes a bridge, so a plain IInnerWebView drops the event, as
            // does an extended view whose bridge is still null.
            if (webView instanceof IInnerWebViewExt) {
                IInnerWebViewExt webViewExt = (IInnerWebViewExt) webView;
                if (webViewExt.getBridge() != null) {
                    webViewExt.getBridge().fireJSEvent(jsEvent);
                }
            }
        }

        /**
         * Registers a JS handler of the given type on the web view's bridge.
         */
        @Override
        public void addHandler(String jsHandlerType, IInnerWebView webView,
                String handlerName, Object... objs) {
            // A null view or empty type returns without registering anything; a type matching none
            // of the branches below also falls through and does nothing.
            if (webView == null || TextUtils.isEmpty(jsHandlerType)) {
                return;
            }
            // CLICK takes positional arguments objs[0] as the JSONObject and objs[1] as the
            // ClickListener; a type mismatch returns without registering.
            if (jsHandlerType.equals(JsHandlerType.CLICK)) {
                if (!(webView instanceof IInnerWebViewExt) || !(objs[0] instanceof JSONObject)
                        || !(objs[1] instanceof ClickListener)) {
                    return;
                }
                ClickJsHandler clickJsHandler = new ClickJsHandler(handlerName,
                        (JSONObject) objs[0],
                        (ClickListener) objs[1]);
                IInnerWebViewExt webViewExt = (IInnerWebViewExt) webView;
                if (webViewExt.getBridge() != null) {
                    webViewExt.getBridge().addHandler(handlerName, clickJsHandler);
                }
            } else if (jsHandlerType.equals(JsHandlerType.AD_CLICK)) {
                // AD_CLICK takes four positional arguments in the order AdInfo2, AdWidget,
                // StatEventParams, StatReport, matching the AdClickJsHandler constructor.
                if (!(webView instanceof IInnerWebViewExt) || !(objs[0] instanceof AdInfo2)
                        || !(objs[1] instanceof AdWidget)
                        || !(objs[2] instanceof StatEventParams)
                        || !(objs[3] instanceof StatReport)) {
                    return;
                }
                AdClickJsHandler adClickJsHandler = new AdClickJsHandler((AdInfo2) objs[0], (AdWidget) objs[1], (StatEventParams) objs[2], (StatReport) objs[3]);
                IInnerWebViewExt webViewExt = (IInnerWebViewExt) webView;
                if (webViewExt.getBridge() != null) {
                    webViewExt.getBridge().addHandler(handlerName, adClickJsHandler);
                }
            } else if (jsHandlerType.equals(JsHandlerType.ACTIVITY)) {
                // ACTIVITY needs at least one argument, and it must be the Activity the handler is
                // built around.
                if (!(webView instanceof IInnerWebViewExt) || objs == null || objs.length < 1
                        || !(objs[0] instanceof Activity)) {
                    return;
                }
                ActivityJsHandler activityHandler = new ActivityJsHandler((Activity) objs[0]);
                IInnerWebViewExt webViewExt = (IInnerWebViewExt) webView;
                if (webViewExt.getBridge() != null) {
                    webViewExt.getBridge().addHandler(handlerName, activityHandler);
                }
            }

        }

        /**
         * The bridge is reused only when it was built for this view with this msg and callback;
         * otherwise, or when it has no inner bridge or no web view, it is rebuilt for the call.
         */
        @Override
        public String handleJs(View view, JSONObject msg, String jsName,
                JsCallback callback) {
            // Example: a second call with the same msg and callback objects but a different view
            // fails the equals check, so a new bridge is built and the cached msg and callback are
            // overwritten as well.
            if (this.tangramJsBridge == null || msg != this.tangramJsMsg || callback != this.tangramJsCallback
                    || this.tangramJsBridge.getBridge() == null || this.tangramJsBridge.getBridge().getWebView() == null
                    || !this.tangramJsBridge.getBridge().getWebView().equals(view)) {
                this.tangramJsBridge = new TangramJsBridge(view, msg, callback);
                this.tangramJsMsg = msg;
                this.tangramJsCallback = callback;
            }
            // handle runs on every call, whether the bridge was just rebuilt or reused.
            return this.tangramJsBridge.handle(jsName);
        }

    }

}
