// Stand-in for the maker's ad SDK (AMS), not served: FusionAdapterService, only what the project calls.
package com.tencent.ams.fusion.service.splash.data;

public class FusionAdapterService {

    public boolean reportDp3(int event, String[] keys, String[] values) { return false; }
}
