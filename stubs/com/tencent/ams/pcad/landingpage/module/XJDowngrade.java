// Stand-in for the maker's ad SDK (AMS), not served: XJDowngrade, only what the project calls.
package com.tencent.ams.pcad.landingpage.module;

import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

import com.tencent.mtt.hippy.HippyEngineContext;

public class XJDowngrade extends HippyNativeModuleBase {


    public XJDowngrade(HippyEngineContext context) { super(context); }
}
