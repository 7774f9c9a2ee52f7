// Stand-in for the maker's risk-control SDK (TuringFD), not served: Cantaloupe, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Cantaloupe {

    public Items items;

    public interface Items {
    }

    public Cantaloupe() {}

    public Cantaloupe(Object p0) {}
}
