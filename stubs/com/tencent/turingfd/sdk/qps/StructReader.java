// Stand-in for the maker's risk-control SDK (TuringFD), not served: StructReader, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class StructReader {

    public StructReader() {}

    public StructReader(byte[] data) {}
}
