// Stand-in for the maker's risk-control SDK (TuringFD), not served: DamsonSource, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import android.content.Context;
import java.util.ArrayList;

public class DamsonSource {

    public static ArrayList<Damson> list(Context context) { return null; }
}
