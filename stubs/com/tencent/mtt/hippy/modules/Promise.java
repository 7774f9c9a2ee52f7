// Stand-in for the Hippy script engine, not served: Promise, only what the project calls.
package com.tencent.mtt.hippy.modules;

import com.tencent.mtt.hippy.common.HippyMap;

public class Promise {

    public void resolve(HippyMap result) {}
}
