// Stand-in for the maker's risk-control SDK (TuringFD), not served: Draco, only what the project calls.
package com.tencent.turingfd.sdk.qps;

public class Draco<T0> {

    public Queue queue;

    public interface Queue {
    
    int size();

    Object poll();
}

    public void add(Longan item) {}

    public Draco() {}

    public Draco(int capacity) {}
}
