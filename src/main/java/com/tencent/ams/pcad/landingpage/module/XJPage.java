/*
 * Hippy native module that answers JavaScript calls about the current landing-page ad: it reports
 * ad identifiers and click data, loads page data, and changes the page title. Each call first
 * returns without settling the promise if the context, params or promise is null. Otherwise it
 * finds the DynamicAd registered for this engine's id. Errors reject the promise through
 * handlePromiseError with code 400. getPageData chooses a cached file or an HTTP request and hands
 * the work to a runnable on the immediate thread pool, which settles the promise later.
 */
package com.tencent.ams.pcad.landingpage.module;

import android.text.TextUtils;

import com.tencent.ams.dsdk.utils.WorkThreadManager;
import com.tencent.ams.pcad.landingpage.DynamicAd;
import com.tencent.ams.pcad.landingpage.DynamicAdConfig;
import com.tencent.ams.pcad.landingpage.DynamicAdData;
import com.tencent.ams.pcad.landingpage.DynamicAdInstanceManager;
import com.tencent.ams.pcad.landingpage.provider.DynamicAdPageDataLoader;
import com.tencent.ams.pcad.landingpage.utils.DynamicAdUtils;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

/**
 * The module is exposed to JavaScript under the CLASSNAME string, so renaming the constant changes
 * the name scripts must call.
 */
@HippyNativeModule(name = XJPage.CLASSNAME)
public class XJPage extends HippyNativeModuleBase {

    public static final String CLASSNAME = "XJPage";

    public XJPage(HippyEngineContext context) {
        super(context);
    }

    // 获取页面信息
    @HippyMethod(name = "getPageInfo")
    public void getPageInfo(HippyMap params, Promise promise) {
        // On this early return the promise is neither resolved nor rejected, so the script never
        // gets an answer.
        if (mContext == null || params == null || promise == null) {
            return;
        }
        // Instances are looked up by engine id, so each Hippy engine only sees the ad bound to it.
        DynamicAd dynamicAd = DynamicAdInstanceManager.getInstance(mContext.getEngineId());
        if (dynamicAd == null) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Instance Error", promise);
            return;
        }
        DynamicAdData dynamicAdData = dynamicAd.getDynamicAdData();
        if (dynamicAdData == null) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Order Error", promise);
            return;
        }
        HippyMap result = new HippyMap();
        result.pushString("adId", dynamicAdData.adId);
        result.pushString("pageId", dynamicAdData.pageId);
        result.pushString("productId", dynamicAdData.productId);
        result.pushString("channelId", dynamicAdData.channelId);
        promise.resolve(result);
    }

    // 获取页面数据
    @HippyMethod(name = "getPageData")
    public void getPageData(HippyMap params, Promise promise) {
        if (mContext == null || params == null || promise == null) {
            return;
        }
        String adId = params.getString("adId");
        String pageId = params.getString("pageId");
        String productId = params.getString("productId");
        String channelId = params.getString("channelId");
        // Only adId and pageId are required; productId and channelId may be empty and are passed
        // on as they are.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(pageId)) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Params Error", promise);
            return;
        }
        DynamicAdPageDataLoader loader = DynamicAdConfig.getInstance().getPageDataLoader();
        // The cache is used only when a loader is configured and checkPageData returns true; with
        // no loader, or on a cache miss, the page data URL is built and fetched over HTTP instead.
        boolean usePageDataCache = loader != null && loader.checkPageData(adId, pageId, productId, channelId);
        if (usePageDataCache) {
            String pageDataPath = loader.getPageData(adId, pageId, productId, channelId);
            readPageData(pageDataPath, promise);
        } else {
            // If the built URL is empty, requestPageData rejects with 400 rather than starting a
            // request.
            String pageDataUrl = DynamicAdUtils.buildPageDataUrl(adId, pageId, productId, channelId);
            requestPageData(pageDataUrl, promise);
        }
    }

    // 获取落地页点击信息
    @HippyMethod(name = "getClickInfo")
    public void getClickInfo(HippyMap params, Promise promise) {
        if (mContext == null || params == null || promise == null) {
            return;
        }
        DynamicAd dynamicAd = DynamicAdInstanceManager.getInstance(mContext.getEngineId());
        if (dynamicAd == null) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Instance Error", promise);
            return;
        }
        DynamicAdData dynamicAdData = dynamicAd.getDynamicAdData();
        if (dynamicAdData == null) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Order Error", promise);
            return;
        }
        HippyMap result = new HippyMap();
        result.pushString("clickId", dynamicAdData.clickId);
        // destLink is returned under the key "url".
        result.pushString("url", dynamicAdData.destLink);
        promise.resolve(result);
    }

    // 设置标题
    @HippyMethod(name = "setTitle")
    public void setTitle(HippyMap params, Promise promise) {
        if (mContext == null || params == null || promise == null) {
            return;
        }
        DynamicAd dynamicAd = DynamicAdInstanceManager.getInstance(mContext.getEngineId());
        if (dynamicAd == null) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Instance Error", promise);
            return;
        }
        final String title = params.getString("title");
        // A missing or empty title is rejected before changeTitle is called, so the title is never
        // set to blank.
        if (TextUtils.isEmpty(title)) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: Title Empty", promise);
            return;
        }
        dynamicAd.changeTitle(title);
        // The promise resolves with an empty map, which tells the script only that the call
        // succeeded.
        promise.resolve(new HippyMap());
    }

    // 请求页面数据
    private void requestPageData(String pageDataUrl, Promise promise) {
        // The path is checked on the calling thread, so invalid input is rejected at once and no
        // background task is scheduled.
        if (TextUtils.isEmpty(pageDataUrl)) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: PageData Url Empty", promise);
            return;
        }
        // The request runs off the calling thread; getPageData returns before the data arrives,
        // and the runnable settles the promise.
        WorkThreadManager.getInstance()
                .getImmediateThreadPool()
                .execute(new XJPageDataRequestRunnable(this, pageDataUrl, promise));
    }

    // 读取页面数据
    private void readPageData(String pageDataPath, Promise promise) {
        if (TextUtils.isEmpty(pageDataPath)) {
            DynamicAdUtils.handlePromiseError(400, "Bad Request: PageData Path Empty", promise);
            return;
        }
        // Like the HTTP path, the file read runs on the immediate thread pool and resolves or
        // rejects the promise from there.
        WorkThreadManager.getInstance()
                .getImmediateThreadPool()
                .execute(new XJPageDataReadRunnable(this, pageDataPath, promise));
    }
}
