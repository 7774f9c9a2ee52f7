// Stand-in for the Hippy script engine, not served: Provider, only what the project calls.
package com.tencent.mtt.hippy.common;

import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;

public interface Provider<T0> {

    HippyNativeModuleBase get();
}
