// Stand-in for the Hippy script engine, not served: HippyMap, only what the project calls.
package com.tencent.mtt.hippy.common;

public class HippyMap {

    public double getDouble(String p0) { return 0; }

    public void pushArray(String p0, HippyArray p1) {}

    public void pushString(String p0, String p1) {}

    public void pushBoolean(String p0, boolean p1) {}

    public String getString(String p0) { return null; }

    public void pushLong(String p0, Object p1) {}
}
