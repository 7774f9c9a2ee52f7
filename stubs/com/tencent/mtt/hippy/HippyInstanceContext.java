// Stand-in for the Hippy script engine, not served: HippyInstanceContext, only what the project calls.
package com.tencent.mtt.hippy;

import android.content.Context;

public class HippyInstanceContext extends Context {

    public static Object getEngineContext() { return null; }
}
