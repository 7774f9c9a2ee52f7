// Stand-in for the maker's risk-control SDK (TuringFD), not served: Solar, only what the project
// calls: the preparation run for a Serpens; without the native detector it only marks it prepared.
package com.tencent.turingfd.sdk.qps;

public class Solar implements Runnable {

    private final Serpens serpens;
    private final String name;

    public Solar(Serpens serpens, String name) {
        this.serpens = serpens;
        this.name = name;
    }

    @Override
    public void run() {
        serpens.prepared.set(true);
    }
}
