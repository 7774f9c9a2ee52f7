// Stand-in for the maker's risk-control SDK (TuringFD), not served: Sculptor, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.Collection;

public class Sculptor {

    public Codlin data;

    public Collection<String> paths;

    public Sculptor() {}

    public Sculptor(Object data, Object paths) {}
}
