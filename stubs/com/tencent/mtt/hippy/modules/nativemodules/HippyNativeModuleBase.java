// Stand-in for the Hippy script engine, not served: HippyNativeModuleBase, only what the project calls.
package com.tencent.mtt.hippy.modules.nativemodules;

public interface HippyNativeModuleBase {

    Object mContext = null;
}
