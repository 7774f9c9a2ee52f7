/*
 * Provider registered by DynamicAdAPIProvider that creates the XJPerformance native module for the
 * engine context it received at construction.
 */
package com.tencent.ams.pcad.landingpage.provider;

import com.tencent.ams.pcad.landingpage.module.XJPerformance;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

class XJPerformanceProvider implements Provider<HippyNativeModuleBase> {

    final DynamicAdAPIProvider provider;
    final HippyEngineContext context;

    XJPerformanceProvider(DynamicAdAPIProvider provider, HippyEngineContext hippyEngineContext) {
        this.provider = provider;
        this.context = hippyEngineContext;
    }

    @Override
    public HippyNativeModuleBase get() {
        return new XJPerformance(this.context);
    }
}
