/*
 * Background task that fetches page data as JSON text from a URL built by XJPage and settles the
 * caller's promise with the response body or a 404 error.
 */
package com.tencent.ams.pcad.landingpage.module;

import android.text.TextUtils;

import com.tencent.ams.dsdk.utils.HttpUtils;
import com.tencent.ams.pcad.landingpage.utils.DynamicAdUtils;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

class XJPageDataRequestRunnable implements Runnable {

    final XJPage page;
    final String pageDataUrl;
    final Promise promise;

    XJPageDataRequestRunnable(XJPage page, String pageDataUrl, Promise promise) {
        this.page = page;
        this.pageDataUrl = pageDataUrl;
        this.promise = promise;
    }

    @Override
    public void run() {
        String pageData = HttpUtils.getHttpJson(this.pageDataUrl, 1000, 2);
        HippyMap result = new HippyMap();
        // Both a null and an empty response count as failure and reject with 404.
        if (!TextUtils.isEmpty(pageData)) {
            result.pushString("pageData", pageData);
            // "cached" is false to mark network data, as opposed to the true flag set when reading
            // the cached file.
            result.pushBoolean("cached", false);
            this.promise.resolve(result);
        } else {
            DynamicAdUtils.handlePromiseError(
                    404, "Not Found: PageData HTTP Request Error", this.promise);
        }
    }
}
