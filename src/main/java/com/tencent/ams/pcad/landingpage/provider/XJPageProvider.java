/*
 * Provider registered by DynamicAdAPIProvider that creates the XJPage native module for the engine
 * context it received at construction.
 */
package com.tencent.ams.pcad.landingpage.provider;

import com.tencent.ams.pcad.landingpage.module.XJPage;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

class XJPageProvider implements Provider<HippyNativeModuleBase> {

    final DynamicAdAPIProvider provider;
    final HippyEngineContext context;

    XJPageProvider(DynamicAdAPIProvider provider, HippyEngineContext hippyEngineContext) {
        this.provider = provider;
        this.context = hippyEngineContext;
    }

    @Override
    public HippyNativeModuleBase get() {
        return new XJPage(this.context);
    }
}
