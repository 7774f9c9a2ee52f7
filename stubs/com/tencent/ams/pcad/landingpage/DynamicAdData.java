// Stand-in for the maker's ad SDK (AMS), not served: DynamicAdData, only what the project calls.
package com.tencent.ams.pcad.landingpage;

public class DynamicAdData {

    public long navigationStart;

    public String moduleId;

    public String adId;

    public String pageId;

    public String productId;

    public String channelId;

    public String clickId;

    public String destLink;
}
