// Stand-in for the maker's risk-control SDK (TuringFD), not served: Dorado, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Dorado {

    public static byte[] readFile(String path) { return null; }

    public static void writeFile(String path, byte[] data) {}

    public static byte[] readBytes(String path) { return null; }
}
