/*
 * Supplies Hippy with the native modules of the dynamic ad landing page. Each entry maps a module
 * class to a provider that builds that module for the given engine context. This provider
 * registers five modules: XJPage, XJDownloader, XJDowngrade, XJPerformance and XJRouter. It
 * supplies no view controllers and no JavaScript modules.
 */
package com.tencent.ams.pcad.landingpage.provider;

import com.tencent.ams.pcad.landingpage.module.XJDowngrade;
import com.tencent.ams.pcad.landingpage.module.XJDownloader;
import com.tencent.ams.pcad.landingpage.module.XJPage;
import com.tencent.ams.pcad.landingpage.module.XJPerformance;
import com.tencent.ams.pcad.landingpage.module.XJRouter;
import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicAdAPIProvider implements HippyAPIProvider {

    /**
     * Builds a new map on every call, and each provider captures the context passed in here, so
     * modules created later are bound to that engine.
     */
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(
            HippyEngineContext context) {
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> nativeModules =
                new HashMap<>();
        nativeModules.put(XJPage.class, new XJPageProvider(this, context));
        nativeModules.put(XJDownloader.class, new XJDownloaderProvider(this, context));
        nativeModules.put(XJDowngrade.class, new XJDowngradeProvider(this, context));
        nativeModules.put(XJPerformance.class, new XJPerformanceProvider(this, context));
        nativeModules.put(XJRouter.class, new XJRouterProvider(this, context));
        return nativeModules;
    }

    public List<Class<? extends HippyViewController>> getControllers() {
        // Returns null: this provider contributes no view controllers.
        return null;
    }

    public List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules() {
        // Returns null: this provider contributes no JavaScript modules.
        return null;
    }
}
