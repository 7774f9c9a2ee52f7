/*
 * Background task that reads cached page data from a file path chosen by XJPage and settles the
 * caller's promise with the file text or a 404 error.
 */
package com.tencent.ams.pcad.landingpage.module;

import com.tencent.ams.pcad.landingpage.utils.DynamicAdUtils;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

class XJPageDataReadRunnable implements Runnable {

    final XJPage page;
    final String pageDataPath;
    final Promise promise;

    XJPageDataReadRunnable(XJPage page, String pageDataPath, Promise promise) {
        this.page = page;
        this.pageDataPath = pageDataPath;
        this.promise = promise;
    }

    @Override
    public void run() {
        String pageData = DynamicAdUtils.readFile(this.pageDataPath);
        // Only null counts as failure here, so a file that reads as an empty string still
        // resolves.
        if (pageData != null) {
            HippyMap result = new HippyMap();
            result.pushString("pageData", pageData);
            // "cached" is true to tell the script the data came from the local file, not the
            // network.
            result.pushBoolean("cached", true);
            this.promise.resolve(result);
        } else {
            DynamicAdUtils.handlePromiseError(
                    404, "Not Found: PageData Read Error", this.promise);
        }
    }
}
