// Stand-in for the maker's ad SDK (AMS), not served: Performance, only what the project calls.
package com.tencent.ams.pcad.landingpage.performance;

public class Performance {

    public Object toJSON() { return null; }

    public Object timeOrigin;

    public static long now() { return 0; }

    public Performance() {}

    public Performance(long navigationStart) {}

    public void mark(String name, long time) {}

    public void mark(String name) {}
}
