// Stand-in for the Hippy script engine, not served: HippyArray, only what the project calls.
package com.tencent.mtt.hippy.common;

public class HippyArray {

    public void pushJSONArray(Object array) {}
}
