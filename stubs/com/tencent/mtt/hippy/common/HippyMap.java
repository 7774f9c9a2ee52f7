// Stand-in for the Hippy script engine, not served: HippyMap, only what the project calls.
package com.tencent.mtt.hippy.common;

public class HippyMap {

    public double getDouble(String key) { return 0; }

    public void pushArray(String key, HippyArray value) {}

    public void pushString(String key, String value) {}

    public void pushBoolean(String key, boolean value) {}

    public String getString(String key) { return null; }

    public void pushLong(String key, Object value) {}
}
