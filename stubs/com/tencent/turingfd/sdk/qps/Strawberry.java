// Stand-in for the maker's risk-control SDK (TuringFD), not served: Strawberry, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.security.cert.Certificate;

import java.security.cert.X509Certificate;

public class Strawberry {

    public static void parseInto(X509Certificate certificate, Teazle target) {}

    public static String encode(Certificate certificate) { return null; }
}
