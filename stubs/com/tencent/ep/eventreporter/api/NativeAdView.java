// Stand-in for the maker's EP event-report value holder (a shrunk name), not served: one report value.
package com.tencent.ep.eventreporter.api;

public class NativeAdView {

    public final Object value;

    public NativeAdView(String value) {
        this.value = value;
    }

    public NativeAdView(int value) {
        this.value = value;
    }
}
