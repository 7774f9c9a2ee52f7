// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdPageDataLoader, only what the project calls.
package com.tencent.ams.pcad.landingpage.provider;

public class DynamicAdPageDataLoader {

    public boolean checkPageData(String p0, String p1, String p2, String p3) { return false; }

    public String getPageData(String p0, String p1, String p2, String p3) { return null; }
}
