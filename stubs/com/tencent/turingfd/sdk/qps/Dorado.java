// Stand-in for the maker's risk-control SDK (TuringFD), not served: Dorado, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Dorado {

    public static byte[] readFile(String p0) { return null; }

    public static void writeFile(String p0, byte[] p1) {}

    public static byte[] readBytes(String p0) { return null; }
}
