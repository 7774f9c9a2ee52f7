// Stand-in for the maker's EP event-report value holder, not served: one report value.
package com.tencent.ep.eventreporter.api;

public class ReportValue {

    public final Object value;

    public ReportValue(String value) {
        this.value = value;
    }

    public ReportValue(int value) {
        this.value = value;
    }
}
