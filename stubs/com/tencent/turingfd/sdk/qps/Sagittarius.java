// Stand-in for the maker's risk-control SDK (TuringFD), not served: Sagittarius, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Sagittarius {
    public static class Builder {
    }

    public Object sceneId;

    public Sagittarius() {}

    public Sagittarius(Builder p0) {}
}
