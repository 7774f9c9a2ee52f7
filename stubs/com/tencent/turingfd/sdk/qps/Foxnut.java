// Stand-in for the maker's risk-control SDK (TuringFD), not served: Foxnut, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.ArrayList;
import java.util.Map;

public class Foxnut {

    public Map<Integer, ArrayList<Flat>> values;
}
