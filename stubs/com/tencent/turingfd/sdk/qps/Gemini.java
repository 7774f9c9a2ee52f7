// Stand-in for the maker's risk-control SDK (TuringFD), not served: Gemini, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Gemini {

    public static Object holder;

    public Object handler;
}
