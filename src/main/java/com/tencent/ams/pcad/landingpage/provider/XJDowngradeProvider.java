/*
 * Provider registered by DynamicAdAPIProvider that creates the XJDowngrade native module for the
 * engine context it received at construction.
 */
package com.tencent.ams.pcad.landingpage.provider;

import com.tencent.ams.pcad.landingpage.module.XJDowngrade;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

class XJDowngradeProvider implements Provider<HippyNativeModuleBase> {

    final DynamicAdAPIProvider provider;
    final HippyEngineContext context;

    XJDowngradeProvider(DynamicAdAPIProvider provider, HippyEngineContext hippyEngineContext) {
        this.provider = provider;
        this.context = hippyEngineContext;
    }

    @Override
    public HippyNativeModuleBase get() {
        return new XJDowngrade(this.context);
    }
}
