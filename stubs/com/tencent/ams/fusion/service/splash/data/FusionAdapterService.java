// Stand-in for the maker's ad SDK (AMS), not served: FusionAdapterService, only what the project calls.
package com.tencent.ams.fusion.service.splash.data;

public class FusionAdapterService {

    public boolean reportDp3(int p0, String[] p1, String[] p2) { return false; }
}
