// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdPageDataLoader, only what the project calls.
package com.tencent.ams.pcad.landingpage.provider;

public class DynamicAdPageDataLoader {

    public boolean checkPageData(String adId, String pageId, String productId, String channelId) { return false; }

    public String getPageData(String adId, String pageId, String productId, String channelId) { return null; }
}
