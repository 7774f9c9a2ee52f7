// Stand-in for the maker's risk-control SDK (TuringFD), not served: Event, only what the project calls.
package com.tencent.turingfd.sdk.ams.ga;

public class Event {

    public int type;

    public Papaya details;
}
