// Stand-in for the maker's risk-control SDK (TuringFD), not served: InputReader, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class InputReader {

    public InputReader() {}

    public InputReader(byte[] data) {}
}
