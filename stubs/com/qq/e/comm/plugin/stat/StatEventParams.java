// Stand-in for the GDT ad SDK, not served: StatEventParams, only what the project calls.
package com.qq.e.comm.plugin.stat;

public class StatEventParams {

    public Object toJson() { return null; }

    public void put(String key, int value) {}
}
