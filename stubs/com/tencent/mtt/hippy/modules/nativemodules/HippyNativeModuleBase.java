// Stand-in for the Hippy script engine, not served: HippyNativeModuleBase, only what the project calls.
package com.tencent.mtt.hippy.modules.nativemodules;

import com.tencent.mtt.hippy.HippyEngineContext;

public class HippyNativeModuleBase {

    protected HippyEngineContext mContext;

    public HippyNativeModuleBase(HippyEngineContext context) {
        mContext = context;
    }
}
