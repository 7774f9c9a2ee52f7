// Stand-in for the maker's EP SDK, not served: class HuaweiPushClient, only what the project calls.
package com.tencent.ep.pushmanu.impl.vendor.huawei;

public class HuaweiPushClient {
}
