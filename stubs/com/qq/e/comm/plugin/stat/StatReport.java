// Stand-in for the GDT ad SDK, not served: StatReport, only what the project calls.
package com.qq.e.comm.plugin.stat;

public class StatReport {

    public Object toJson() { return null; }
}
