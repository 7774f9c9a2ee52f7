// Stand-in for the maker's risk-control SDK (TuringFD), not served: StringTable, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class StringTable {

    public static int CERTS_KEY;

    public static int EXTRA_KEY;

    public static int FLAGS_KEY;

    public static int HASH_KEY;

    public static int TIMESTAMP_KEY;

    public static String decode(int id) { return null; }
}
