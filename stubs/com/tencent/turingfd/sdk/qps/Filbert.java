// Stand-in for the maker's risk-control SDK (TuringFD), not served: Filbert, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.ArrayList;

public class Filbert {

    public ArrayList<Foxnut> items;
}
